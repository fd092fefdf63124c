package com.ixnevex.newsmodule.adaptor.groupimage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsViewHolder;

/**
 * Holder of a group-photo row: the title, three of the photos, the photo count and the labels.
 */
public class PhotoImageNewsViewHolder extends BaseNewsViewHolder {

    public final ImageView[] groupImages;
    public final TextView photoCount;

    public PhotoImageNewsViewHolder(View itemView) {
        super(itemView);
        // Exactly three slots in this order. The adaptor binds image i to slot i, so photos after
        // the third are never shown.
        groupImages = new ImageView[]{itemView.findViewById(R.id.groupImage1),
                itemView.findViewById(R.id.groupImage2), itemView.findViewById(R.id.groupImage3)};
        photoCount = itemView.findViewById(R.id.photoCount);
    }
}
