package com.ixnevex.newsmodule.adaptor.microlive;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of a micro-live row: the title, the live's cover and the labels.
 */
public class MicroLiveHolder extends BaseNewsViewHolder {

    /**
     * Adds no fields; a micro-live row binds only the base holder's views.
     */
    public MicroLiveHolder(View itemView) {
        super(itemView);
    }
}
