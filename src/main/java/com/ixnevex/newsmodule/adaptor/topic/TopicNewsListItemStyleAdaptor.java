/*
 * Binds a topic row from an item handed in directly rather than by position: the base class's
 * setNewsItemData fills the shared row fields, then the summary goes to the holder's topicSummary
 * label.
 */
package com.ixnevex.newsmodule.adaptor.topic;

import android.content.Context;
import android.view.View;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;

/**
 * Binds the topic rows (news type 8): banner, title and summary.
 */
public class TopicNewsListItemStyleAdaptor extends BaseNewsListStyleItemAdaptor {

    public TopicNewsListItemStyleAdaptor(Context context, CatalogItem catalogItem) {
        super(context, catalogItem);
    }

    public void setViewHolderData(View itemView, TopicNewsViewHolder holder, ArticleItem item) {
        setNewsItemData(holder, item);
        // The summary label always gets true as its show flag, unlike the video row, whose flag
        // depends on the length.
        setLabel(holder.topicSummary, true, item.getSummary());
    }
}
