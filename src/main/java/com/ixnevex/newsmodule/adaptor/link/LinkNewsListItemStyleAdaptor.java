/*
 * Link rows bind only through the base adaptor's shared news-row binding, with the catalog given
 * at construction.
 */
package com.ixnevex.newsmodule.adaptor.link;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the link rows (news type 4); the layout marks them as links.
 */
public class LinkNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public LinkNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        // The base constructor also reads the app's list style, which the type label needs when a
        // row is bound.
        super(context, catalogItem);
    }

    public void setViewHolderData(View itemView, LinkNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
    }
}
