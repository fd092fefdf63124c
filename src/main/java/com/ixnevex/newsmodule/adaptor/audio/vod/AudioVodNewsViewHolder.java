package com.ixnevex.newsmodule.adaptor.audio.vod;

import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of an audio row: the title, the cover, the audio's length and the labels.
 */
public class AudioVodNewsViewHolder extends BaseNewsViewHolder {

    public final TextView mediaDuration;

    public AudioVodNewsViewHolder(View itemView) {
        super(itemView);
        // Null when the row layout has no mediaDuration view, and setLabel then skips it.
        mediaDuration = itemView.findViewById(R.id.mediaDuration);
    }
}
