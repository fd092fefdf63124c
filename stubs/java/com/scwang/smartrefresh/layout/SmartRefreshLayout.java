// Stand-in for SmartRefreshLayout 1.x: a FrameLayout around one content view; pulling the content down from its top starts a refresh, reaching its end starts a load-more.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private final float triggerDistance;
    private boolean enableRefresh = true;
    private boolean refreshing;
    private boolean loading;
    private boolean noMoreData;
    private boolean dragging;
    private float downY;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * getResources().getDisplayMetrics().density;
    }

    /** The first child is the content; a scroll that leaves it unable to scroll further down loads more. */
    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (getChildCount() == 1) {
            child.setOnScrollChangeListener(new OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    if (scrollY > oldScrollY && !v.canScrollVertically(1)) {
                        startLoadMore();
                    }
                }
            });
        }
    }

    private View content() {
        return getChildAt(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && !content().canScrollVertically(1)) {
                    startLoadMore();
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return canPull();
            case MotionEvent.ACTION_MOVE:
                if (!dragging && ev.getY() - downY > touchSlop && canPull()) {
                    dragging = true;
                    downY = ev.getY();
                }
                if (dragging) {
                    content().setTranslationY(Math.max(0, ev.getY() - downY) / 2);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    boolean pulledFarEnough = content().getTranslationY() >= triggerDistance;
                    content().animate().translationY(0).setDuration(200).start();
                    if (pulledFarEnough && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        startRefresh();
                    }
                }
                return true;
        }
        return true;
    }

    private boolean canPull() {
        return enableRefresh && !refreshing && !content().canScrollVertically(-1);
    }

    private void startRefresh() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
        }
    }

    private void startLoadMore() {
        if (loading || refreshing || noMoreData || loadMoreListener == null) {
            return;
        }
        loading = true;
        loadMoreListener.onLoadMore(this);
    }

    /** Turns the user's pull off; autoRefresh still refreshes. */
    @Override
    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    @Override
    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    /** Starts a refresh as a pull would, once the header has shown (on the next frame). */
    @Override
    public void autoRefresh() {
        autoRefresh(0);
    }

    @Override
    public void autoRefresh(int delayed) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                startRefresh();
            }
        }, delayed);
    }

    @Override
    public void finishRefresh() {
        // Only clears the flag, because the content already slid back when the pull was let go.
        // The library keeps its header open until this call and then closes it.
        refreshing = false;
    }

    @Override
    public void finishRefresh(boolean success) {
        // success is ignored here; the library's header shows whether the refresh succeeded.
        refreshing = false;
    }

    @Override
    public void finishLoadMore() {
        // Only clears the flag, since there is no footer to hide, unlike the library's, which
        // stays shown until this call.
        loading = false;
    }

    /** No load-more follows until the next refresh. */
    @Override
    public void finishLoadMoreWithNoMoreData() {
        loading = false;
        noMoreData = true;
    }

    /** How far the footer may be dragged past the content's end; this stand-in's footer is never dragged (the end of the content loads more). */
    public void setFooterMaxDragRate(float rate) {
    }

    /** Load-more works again (after finishLoadMoreWithNoMoreData). */
    @Override
    public void resetNoMoreData() {
        noMoreData = false;
    }
}
