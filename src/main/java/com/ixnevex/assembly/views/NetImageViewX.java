package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * A NetImageViewE whose corners can be rounded; the view is clipped, so any image in it is rounded.
 */
public class NetImageViewX extends NetImageViewE {

    public NetImageViewX(Context context) {
        super(context);
    }

    public NetImageViewX(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Corner radius in pixels; 0 for square corners. */
    public void setRadius(final int radius) {
        // The size is read each time the outline is asked for, not now, so a view that is not laid
        // out yet still gets the right rectangle.
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // At radius 0 clipping is switched off, so square corners cost no outline clip.
        setClipToOutline(radius > 0);
    }
}
