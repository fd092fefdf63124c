package com.ixnevex.testing;

import android.view.View;
import android.view.ViewGroup;

/**
 * Finds views in a screen the way a user names them: by their content description.
 */
public final class Views {

    private Views() {
    }

    /** The first view under root (root included) with that content description, or null. */
    public static View byDescription(View root, String description) {
        if (description.contentEquals(String.valueOf(root.getContentDescription()))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byDescription(((ViewGroup) root).getChildAt(i), description);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
