package com.ixnevex.newsmodule.adaptor.imgtxt;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of an image-text row: the title, the image beside it and the labels.
 */
public class ImageTextNewsViewHolder extends BaseNewsViewHolder {

    /**
     * Adds no fields; it shows only what the base holder binds.
     */
    public ImageTextNewsViewHolder(View itemView) {
        super(itemView);
    }
}
