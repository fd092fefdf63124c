/*
 * Holds the views of one big-image recommend row and fills them from an ArticleItem.
 * setItemViewData sets the title text and loads the logo through the base adaptor's optional-image
 * loader. It shows a play mark only for item types 5 and 9. The play listener is kept with the
 * views for code that handles taps.
 */
package com.ixnevex.newsmodule.adaptor.recommend;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.adaptor.basenews.BaseNewsListStyleItemAdaptor;
import com.ixnevex.newsmodule.adaptor.basenews.ViewHolderBase;
import com.ixnevex.newsmodule.fragment.video.vod.PlayClickListener;

/**
 * Holder of a recommend catalog's ("19") big-image row: the image, the title over it and a play
 * mark on videos.
 */
public class RecommentBigImgDefaultStyleHolder extends ViewHolderBase {

    public final PlayClickListener playClickListener;
    public final TextView mTitle;
    public final ImageView mImageView;
    public final View playIcon;

    public RecommentBigImgDefaultStyleHolder(View itemView, PlayClickListener playClickListener) {
        super(itemView);
        this.playClickListener = playClickListener;
        mTitle = itemView.findViewById(R.id.mTitle);
        mImageView = itemView.findViewById(R.id.mImageView);
        playIcon = itemView.findViewById(R.id.playIcon);
    }

    public void setItemViewData(ArticleItem item) {
        mTitle.setText(item.getTitle());
        BaseNewsListStyleItemAdaptor.loadOptionalImage(mImageView, item.getLogo());
        // Type 5 or 9 gives VISIBLE; any other type, e.g. 17, gives GONE, so the mark takes no
        // space in the row.
        playIcon.setVisibility(item.getType() == 5 || item.getType() == 9 ? View.VISIBLE : View.GONE);
    }
}
