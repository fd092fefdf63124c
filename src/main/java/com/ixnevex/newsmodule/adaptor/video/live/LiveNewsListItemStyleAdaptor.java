/*
 * Binds a live row: shared fields through setNewsItemData, then the start time read from the
 * item's original JSON into the liveStartTime label. The play listener handed to the constructor
 * is kept in a package-visible field.
 */
package com.ixnevex.newsmodule.adaptor.video.live;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Binds the live rows (video live 3, audio live 10): poster, title and the start time
 * ("startTime").
 */
public class LiveNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    PlayClickListener playClickListener;

    public LiveNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        super(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    public void setViewHolderData(View itemView, LiveNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
        // No original JSON gives null; JSON without a startTime key gives an empty string, as that
        // is optString's default.
        setLabel(holder.liveStartTime, true, item.orginDataObject == null ? null : item.orginDataObject.optString("startTime"));
    }
}
