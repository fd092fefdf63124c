/*
 * Big-image rows get the shared news-row binding, and each row's bottom padding makes the space
 * between rows.
 */
package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Binds big-image rows that are set apart by a space instead of a divider line; the last row
 * has no space below it.
 */
public class BigImageNoSliceLineAdaptor extends BaseNewsListStyleItemAdaptor {

    PlayClickListener playClickListener;

    public BigImageNoSliceLineAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    public void setViewHolderData(BigImageNoSliceLineHolder holder, ArticleItem item, boolean isLastItem, CatalogItem catalogItem) {
        // Replaces the adaptor's own catalog with the one passed, so every later bind of any row
        // sees it.
        this.catalogItem = catalogItem;
        setNewsItemData(holder, item);
        View row = holder.itemView;
        // Padding is set on every bind, so a recycled row that was last gets its space back; the
        // last row gets 0, the others the news_row_space dimension.
        int space = isLastItem ? 0 : mContext.getResources().getDimensionPixelSize(R.dimen.news_row_space);
        row.setPadding(row.getPaddingLeft(), row.getPaddingTop(), row.getPaddingRight(), space);
    }
}
