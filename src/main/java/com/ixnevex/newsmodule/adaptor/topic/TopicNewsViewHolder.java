package com.ixnevex.newsmodule.adaptor.topic;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of a topic row: the title, the topic's banner image, its summary and the labels.
 */
public class TopicNewsViewHolder extends BaseNewsViewHolder {

    public final TextView topicSummary;

    public TopicNewsViewHolder(View itemView) {
        super(itemView);
        // The topic layout must contain topicSummary; the adaptor writes the summary here on each
        // bind.
        topicSummary = itemView.findViewById(R.id.topicSummary);
    }
}
