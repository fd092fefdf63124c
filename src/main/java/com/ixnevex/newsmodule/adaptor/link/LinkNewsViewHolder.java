package com.ixnevex.newsmodule.adaptor.link;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of a link row: the title, the image and the labels.
 */
public class LinkNewsViewHolder extends BaseNewsViewHolder {

    /**
     * Adds nothing to the base holder; the link look is in the layout.
     */
    public LinkNewsViewHolder(View itemView) {
        super(itemView);
    }
}
