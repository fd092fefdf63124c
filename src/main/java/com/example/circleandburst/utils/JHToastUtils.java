/*
 * Shows the text as a short toast in the given context, with no check on the text.
 */
package com.example.circleandburst.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * The circle module's short toasts.
 */
public class JHToastUtils {

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
