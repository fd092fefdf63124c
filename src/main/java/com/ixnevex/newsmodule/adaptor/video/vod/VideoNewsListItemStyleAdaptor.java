/*
 * Binds a video row: shared fields through setNewsItemData, then the length label from the
 * original JSON's duration. The constructor that takes a play listener chains to the other one and
 * then stores the listener. The other constructor leaves the field null.
 */
package com.ixnevex.newsmodule.adaptor.video.vod;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Binds the video rows (news types 5 and 9): poster, title and the length ("duration", in
 * seconds).
 */
public class VideoNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    PlayClickListener playClickListener;

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public VideoNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem, PlayClickListener playClickListener) {
        this(context, catalogItem);
        this.playClickListener = playClickListener;
    }

    public void setViewHolderData(View itemView, VideoNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
        // No original JSON, a missing duration or a non-numeric one gives 0, as optInt defaults to
        // 0. For example, duration 95 passes the flag true with formatDuration(95); duration 0
        // passes the flag false.
        int seconds = item.orginDataObject == null ? 0 : item.orginDataObject.optInt("duration");
        setLabel(holder.mediaDuration, seconds > 0, formatDuration(seconds));
    }
}
