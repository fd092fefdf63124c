/*
 * Builds grid layout managers for RecyclerViews with the caller's span count, vertical or
 * horizontal scrolling as chosen, and items never laid out in reverse.
 */
package com.pelrelia.utils;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * List layout helpers of the pelrelia screens.
 */
public class ViewUtils {

    public static RecyclerView.LayoutManager generateRecyclerGridLayoutManager(Context context, boolean vertical, int spanCount) {
        return new GridLayoutManager(context, spanCount, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }
}
