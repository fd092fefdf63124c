package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the image-text rows (news types 1, 19, 20 and the types without a style of their own).
 */
public class ImageTextNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public ImageTextNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    /**
     * Binds only what setNewsItemData covers; this row type adds no fields of its own.
     */
    public void setViewHolderData(View itemView, ImageTextNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
    }
}
