package com.ixnevex.newsmodule.adaptor.video.vod;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Holder of a video row: the title, the poster with its play mark, the video's length and the
 * labels.
 */
public class VideoNewsViewHolder extends BaseNewsViewHolder {

    public final PlayClickListener playClickListener;
    public final TextView mediaDuration;

    public VideoNewsViewHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        // The length label; the adaptor rewrites it on every bind.
        mediaDuration = itemView.findViewById(R.id.mediaDuration);
    }
}
