package com.ixnevex.newsmodule.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The title row of a detail screen's block (BaseRelatedView).
 */
public class RelatedTitleView extends TextView {

    /**
     * The layout-inflation constructor is the only one, so this row can only be inflated from a
     * layout.
     */
    public RelatedTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitles(String title) {
        setText(title);
    }
}
