/*
 * Binds a film row from the item at the given list position: the base class's setNewsItemData
 * fills the shared row fields, then the item's summary goes to the holder's movieSummary label
 * with a show flag of true.
 */
package com.ixnevex.newsmodule.adaptor.movie;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the film rows (news type 17) by their position in the list.
 */
public class MovieDataListAdapter extends BaseNewsListStyleItemAdaptor {

    public MovieDataListAdapter(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public void setViewHolderData(View itemView, MovieViewHolder holder, int position) {
        ArticleItem item = getItem(position);
        setNewsItemData(holder, item);
        setLabel(holder.movieSummary, true, item.getSummary());
    }
}
