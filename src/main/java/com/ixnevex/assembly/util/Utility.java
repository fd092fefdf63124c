package com.ixnevex.assembly.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.graphics.drawable.DrawableCompat;

/**
 * Small view, colour and resource helpers used across the app.
 */
public class Utility {

    public static <T extends View> T findViewById(View parent, int id) {
        return parent.findViewById(id);
    }

    /** The colour's RGB with the given alpha (0-255). */
    public static int mergeColor(int color, int alpha) {
        return (alpha << 24) | (color & 0x00FFFFFF);
    }

    /** The alpha (0-255) for a config opacity given in percent (0-100). */
    public static int getTransParent(int transparency) {
        return Math.round(transparency * 255 / 100f);
    }

    /** A tinted copy of the drawable; the drawable itself and others sharing its state keep their colour. */
    public static Drawable tintDrawable(int color, Drawable drawable) {
        Drawable wrapped = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The id of the app's resource of that name and type, or 0 if there is none. */
    public static int getResId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
