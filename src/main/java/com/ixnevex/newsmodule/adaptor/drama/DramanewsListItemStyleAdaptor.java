package com.ixnevex.newsmodule.adaptor.drama;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Binds the column (drama) rows, news type 14: a video column ("isVideo" 1) as a video row, any
 * other as an image-text row.
 */
public class DramanewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public DramanewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public DramanewsListItemStyleAdaptor(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResID(ArticleItem item) {
        // A missing original object, or any isVideo other than 1, uses the image-text layout. An
        // absent isVideo reads as 0.
        if (item.orginDataObject != null && item.orginDataObject.optInt("isVideo") == 1) {
            return R.layout.aappfactory_itemliststyle_video_collection;
        }
        return R.layout.aappfactory_itemliststyle_imgtxtcollection;
    }

    /** Binds the row at position, keeping its holder in the row's tag. */
    public void setViewHolderData(View itemView, int position) {
        // A recycled view may carry no holder or another adaptor's holder. Anything that is not a
        // BaseNewsViewHolder is replaced; otherwise the holder is reused.
        if (!(itemView.getTag() instanceof BaseNewsViewHolder)) {
            itemView.setTag(new BaseNewsViewHolder(itemView));
        }
        setNewsItemData((BaseNewsViewHolder) itemView.getTag(), getItem(position));
    }
}
