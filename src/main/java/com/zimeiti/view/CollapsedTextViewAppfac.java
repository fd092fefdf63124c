/*
 * Keeps the caller's text in fullText and displays a text derived from it. setText stores the text
 * and calls show, which lays it out at mShowWidth with a StaticLayout. show then displays it
 * whole, cuts it after COLLAPSED_LINES lines with an ellipsis and a tinted tip, or displays it
 * whole with the other tip. Before the view has a width, show does nothing, and onLayout posts it
 * once a width exists. tipStart records where the tip begins so that a tap can be matched to it.
 */
package com.zimeiti.view;

import android.content.Context;
import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatTextView;

import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.newsmodule.R;

/**
 * A text that shows its first lines with a "全文" tip when it is longer, and all of it with a
 * "收起" tip once expanded. A tap on the tip (when tips are clickable) expands or collapses it and
 * tells showHideAllListener; other taps go to the view's click listener.
 */
public class CollapsedTextViewAppfac extends AppCompatTextView {

    private static final int COLLAPSED_LINES = 4;

    public interface ShowHideAllListener {
        void appfacShowHide(boolean isExpanded);
    }

    public ShowHideAllListener showHideAllListener;
    /** The width the text is laid out in; 0 until the view has been laid out (set it to 0 to measure again). */
    public int mShowWidth;
    public boolean mIsExpanded;
    private boolean tipsClickable = true;
    private CharSequence fullText;
    private int tipStart = -1;
    private boolean showing;

    public CollapsedTextViewAppfac(Context context) {
        super(context);
    }

    public CollapsedTextViewAppfac(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTipsClickable(boolean clickable) {
        tipsClickable = clickable;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        // show passes its derived text through setText. The showing flag lets that call go
        // straight to the superclass instead of replacing fullText and recursing.
        if (showing) {
            super.setText(text, type);
            return;
        }
        // A null text becomes empty. tipStart is cleared so that, if show returns early for lack
        // of width, no tap counts as a tip.
        fullText = text == null ? "" : text;
        tipStart = -1;
        super.setText(fullText, type);
        show();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // This runs only while no width has been captured, and the post runs show after this
        // layout pass rather than during it.
        if (mShowWidth == 0 && textWidth() > 0) {
            post(this::show);
        }
    }

    /** Shows the text cut to COLLAPSED_LINES lines with its tip, or whole with the other tip. */
    private void show() {
        if (mShowWidth == 0 && textWidth() > 0) {
            mShowWidth = textWidth();
        }
        if (mShowWidth <= 0 || fullText == null) {
            return;
        }
        StaticLayout layout = new StaticLayout(fullText, getPaint(), mShowWidth, Layout.Alignment.ALIGN_NORMAL,
                getLineSpacingMultiplier(), getLineSpacingExtra(), false);
        SpannableStringBuilder shown = new SpannableStringBuilder();
        String tip;
        // With COLLAPSED_LINES lines or fewer, no tip is shown and mIsExpanded has no effect.
        if (layout.getLineCount() <= COLLAPSED_LINES) {
            shown.append(fullText);
            tip = null;
        } else if (mIsExpanded) {
            shown.append(fullText).append(' ');
            tip = getResources().getString(R.string.collapsed_text_hide);
        } else {
            tip = getResources().getString(R.string.collapsed_text_all);
            String ellipsis = "…";
            // Example: with a width of 600 px and room of 90 px, end walks back from the end of
            // the fourth line until the x position of end plus 90 fits in 600, that is, until x ≤
            // 510.
            float room = getPaint().measureText(ellipsis + tip + "  ");
            int lineStart = layout.getLineStart(COLLAPSED_LINES - 1);
            int end = layout.getLineEnd(COLLAPSED_LINES - 1);
            while (end > lineStart && layout.getPrimaryHorizontal(end) + room > mShowWidth) {
                end--;
            }
            // Trailing line breaks are dropped so the ellipsis stays on the fourth line instead of
            // starting a fifth.
            while (end > lineStart && fullText.charAt(end - 1) == '\n') {
                end--;
            }
            shown.append(fullText.subSequence(0, end)).append(ellipsis).append(' ');
        }
        tipStart = -1;
        if (tip != null) {
            tipStart = shown.length();
            shown.append(tip);
            shown.setSpan(new ForegroundColorSpan(DefaultBgUtil.getTintColor(getContext())), tipStart,
                    shown.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        showing = true;
        super.setText(shown, BufferType.SPANNABLE);
        showing = false;
    }

    private int textWidth() {
        return getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event on the tip is consumed, so the view's click listener never sees it. Only
        // ACTION_UP toggles the state.
        if (tipsClickable && tipStart >= 0 && onTip(event)) {
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                mIsExpanded = !mIsExpanded;
                show();
                if (showHideAllListener != null) {
                    showHideAllListener.appfacShowHide(mIsExpanded);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    private boolean onTip(MotionEvent event) {
        Layout layout = getLayout();
        if (layout == null) {
            return false;
        }
        // Converts the touch into layout coordinates by removing padding and adding scroll.
        int x = (int) event.getX() - getTotalPaddingLeft() + getScrollX();
        int y = (int) event.getY() - getTotalPaddingTop() + getScrollY();
        int line = layout.getLineForVertical(y);
        // A tap to the right of the line's text is not on the tip, even though
        // getOffsetForHorizontal would clamp it to the line's last offset.
        if (x > layout.getLineRight(line)) {
            return false;
        }
        return layout.getOffsetForHorizontal(line, x) >= tipStart;
    }
}
