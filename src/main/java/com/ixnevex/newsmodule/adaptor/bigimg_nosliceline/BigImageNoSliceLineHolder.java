package com.ixnevex.newsmodule.adaptor.bigimg_nosliceline;

import android.view.View;

import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Holder of a big-image row without divider lines: the image, the title and the labels.
 */
public class BigImageNoSliceLineHolder extends BaseNewsViewHolder {

    /**
     * Stored as handed in; nothing in the holder itself calls it.
     */
    public final PlayClickListener playClickListener;

    public BigImageNoSliceLineHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
    }
}
