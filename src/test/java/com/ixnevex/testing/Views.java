package com.ixnevex.testing;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds views in a screen the way a user names them: by their content description; records the
 * rows a list is told were inserted.
 */
public final class Views {

    private Views() {
    }

    /** The first view under root (root included) with that content description, or null. */
    public static View byDescription(View root, String description) {
        // String.valueOf turns a null description into "null", so a view without one matches only
        // the description "null".
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first and parent before children: the first match in this order wins.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byDescription(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The start and count of each insertion that the adapter tells of from now on. */
    public static List<Integer> insertions(RecyclerView.Adapter<?> adapter) {
        List<Integer> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // Each insertion adds two entries, start then count. Inserting 3 rows at 10 adds
                // 10, 3.
                inserted.add(positionStart);
                inserted.add(itemCount);
            }
        });
        return inserted;
    }
}
