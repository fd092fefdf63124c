/*
 * Audio rows get the shared news-row binding, plus a length label read from the item's raw JSON
 * and formatted by the base adaptor's formatDuration.
 */
package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the audio rows (news type 11): cover, title and the length ("duration", in seconds).
 */
public class AudioVodNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public AudioVodNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public void setViewHolderData(View itemView, AudioVodNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
        // Missing JSON, or a missing or non-numeric duration, gives 0, which hides the label; 75
        // shows as 1:15 and 3725 as 1:02:05.
        int seconds = item.orginDataObject == null ? 0 : item.orginDataObject.optInt("duration");
        setLabel(holder.mediaDuration, seconds > 0, formatDuration(seconds));
    }
}
