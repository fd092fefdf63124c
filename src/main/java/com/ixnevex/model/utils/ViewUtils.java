package com.ixnevex.model.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * View helpers: the activity behind a (tint-)wrapped context, status bar height, list layout
 * managers and a short toast.
 */
public class ViewUtils {

    /** The FragmentActivity that the context is or wraps, or null. */
    public static FragmentActivity searchTintContextHostActivity(Context context) {
        // Walks the wrapper chain, since tint and theme wrappers hide the activity. A base context
        // that is not a wrapper ends the search with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    public static int getStatusBarHeight(Resources resources) {
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        // The platform dimension may be absent, and then the height is 0.
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static RecyclerView.LayoutManager generateRecyclerLinearLayoutManager(Context context, boolean vertical) {
        // false means items start at the top or left rather than in reverse.
        return new LinearLayoutManager(context, vertical ? RecyclerView.VERTICAL : RecyclerView.HORIZONTAL, false);
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
