package com.pelrelia.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixnevex.newsmodule.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The news lists' refresh layout. Its header is the room that a pull opens above the content:
 * the layout's background with the pull text in it, whose colours a banner at the top of the list
 * (Component26Holder) sets to the banner image's.
 */
public class XSmartRefreshLayout extends SmartRefreshLayout {

    private final Paint headerText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final String pullText;

    public XSmartRefreshLayout(Context context) {
        this(context, null);
    }

    public XSmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerText.setColor(Color.DKGRAY);
        headerText.setTextAlign(Paint.Align.CENTER);
        // 14 sp is converted to pixels, so the size follows the user's font scale.
        headerText.setTextSize(14 * getResources().getDisplayMetrics().scaledDensity);
        pullText = getResources().getString(R.string.pull_to_refresh);
    }

    public void setHeaderTextColor(int color) {
        headerText.setColor(color);
        invalidate();
    }

    public void setHeaderBackgroundColor(int color) {
        // This background fills the room a pull opens above the content.
        setBackgroundColor(color);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        View content = getChildAt(0);
        // Child 0 is the content. It is moved down only while a pull opens the room above it.
        if (content != null && content.getTranslationY() > 0) {
            // This is drawn after the children, over the background. The baseline sits at half of
            // the room height plus the text size, which centres the text: a 100 px room with 42 px
            // text gives 71.
            canvas.drawText(pullText, getWidth() / 2f,
                    (content.getTranslationY() + headerText.getTextSize()) / 2, headerText);
        }
    }
}
