/*
 * Checks that MyRecyclerView asks its parent to stop intercepting touches only once a drag turns
 * sideways. The list is hosted in a FrameLayout that records each
 * requestDisallowInterceptTouchEvent argument instead of acting on it.
 */
package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyRecyclerViewTest {

    @Test
    public void aSidewaysDragKeepsTheParentFromTakingTheGestureAndAnUpwardOneDoesNot() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Boolean> told = new ArrayList<>();
        // The override skips super, so the frame records each request the list makes and never
        // changes its own interception state.
        FrameLayout parent = new FrameLayout(activity) {
            @Override
            public void requestDisallowInterceptTouchEvent(boolean disallow) {
                told.add(disallow);
            }
        };
        MyRecyclerView list = new MyRecyclerView(activity, null);
        parent.addView(list);

        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 100));
        // A straight upward move of 40 px from the down point must leave the parent free to take
        // the gesture, so nothing is recorded yet.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 60));
        assertEquals(List.of(), told);
        // A move 40 px to the right must produce exactly one request, with true.
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 140, 62));
        assertEquals(List.of(true), told);
    }

    private static MotionEvent event(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, y, 0);
    }
}
