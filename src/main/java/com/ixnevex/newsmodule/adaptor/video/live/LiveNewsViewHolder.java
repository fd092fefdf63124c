package com.ixnevex.newsmodule.adaptor.video.live;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Holder of a live row: the title, the live's poster, its start time and the labels.
 */
public class LiveNewsViewHolder extends BaseNewsViewHolder {

    /**
     * Only stored; the holder does not call it.
     */
    public final PlayClickListener playClickListener;
    public final TextView liveStartTime;

    public LiveNewsViewHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        // Rewritten on every bind by the live adaptor; the layout must contain liveStartTime.
        liveStartTime = itemView.findViewById(R.id.liveStartTime);
    }
}
