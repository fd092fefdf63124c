package com.ixnevex.newsmodule.adaptor.basenews;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;

/**
 * The views that every news row shows: title, image and the labels below the title (type,
 * source, publish date, comments). A view that the row's layout lacks stays null.
 */
public class BaseNewsViewHolder extends ViewHolderBase {

    public boolean isEssenceList;
    public TextView mTitle;
    public ImageView mImageView;
    public TextView newsTypeLabel;
    public TextView newsReferNameLabel;
    public TextView newsPubdate;
    public TextView newsCommentLabel;

    public BaseNewsViewHolder(View itemView) {
        super(itemView);
        // findViewById gives null for views the layout lacks. The binders null-check the image and
        // labels, but not mTitle.
        mTitle = itemView.findViewById(R.id.mTitle);
        mImageView = itemView.findViewById(R.id.mImageView);
        newsTypeLabel = itemView.findViewById(R.id.newsTypeLabel);
        newsReferNameLabel = itemView.findViewById(R.id.newsReferNameLabel);
        newsPubdate = itemView.findViewById(R.id.newsPubdate);
        newsCommentLabel = itemView.findViewById(R.id.newsCommentLabel);
    }
}
