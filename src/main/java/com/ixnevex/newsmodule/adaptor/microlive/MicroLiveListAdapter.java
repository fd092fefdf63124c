package com.ixnevex.newsmodule.adaptor.microlive;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the micro-live rows: news type 15 in any list, and every row of a micro-live catalog
 * ("26").
 */
public class MicroLiveListAdapter extends BaseNewsListStyleItemAdaptor {

    /** Set when the list is shown inside a detail page. */
    public boolean isappfacDetailUse;

    public MicroLiveListAdapter(Context context, CatalogItem catalogItem, boolean isappfacDetailUse) {
        super(context, catalogItem);
        this.isappfacDetailUse = isappfacDetailUse;
    }

    /**
     * Leaves isappfacDetailUse false.
     */
    public MicroLiveListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public void setViewHolderData(View itemView, MicroLiveHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
    }

    /** Binds a row of a micro-live catalog, keeping its holder in the row's tag. */
    public void setNewsTypeViewHolderData(ViewGroup itemView, ArticleItem item, int position) {
        // The holder lives in the view's tag across recycles. A view tagged with another holder
        // type, or with none, gets a fresh MicroLiveHolder. position is not read.
        if (!(itemView.getTag() instanceof MicroLiveHolder)) {
            itemView.setTag(new MicroLiveHolder(itemView));
        }
        setViewHolderData(itemView, (MicroLiveHolder) itemView.getTag(), item);
    }
}
