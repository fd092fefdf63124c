/*
 * Shows short toasts. The two show overloads pass a string or a string resource straight to the
 * framework's short toast. showCustomView builds its own white-text view on a rounded, translucent
 * black box and centres it on the screen.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Short toasts: plain ones, and one drawn as a dark rounded box in the middle of the screen.
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    public static void showCustomView(Context context, int resId) {
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and corner radius are given in dp and scaled by the screen density: at density
        // 2.0, the 12 dp padding becomes 24 px and the 8 dp radius becomes 16 px.
        int padding = Math.round(12 * density);
        TextView text = new TextView(context);
        text.setText(resId);
        text.setTextColor(0xFFFFFFFF);
        text.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xCC000000);
        background.setCornerRadius(8 * density);
        text.setBackground(background);
        // A Toast made with new Toast has no view of its own, so setView must come before show.
        Toast toast = new Toast(context);
        toast.setView(text);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
