package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageButton;

import com.ixnevex.assembly.util.Utility;

/**
 * An image button with a normal, a pressed and a disabled image; starts with its android:src as
 * the normal image.
 */
public class ImageButtonX extends AppCompatImageButton {

    public Drawable normalImg;
    public Drawable pressImg;
    public Drawable unenableImg;

    public ImageButtonX(Context context) {
        super(context);
        normalImg = getDrawable();
    }

    public ImageButtonX(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalImg = getDrawable();
    }

    /** Tints the normal image with normalColor (normal and disabled state) and pressColor (pressed). */
    public void setTint(int normalColor, int pressColor) {
        Drawable base = normalImg;
        normalImg = Utility.tintDrawable(normalColor, base.getConstantState().newDrawable());
        pressImg = Utility.tintDrawable(pressColor, base.getConstantState().newDrawable());
        unenableImg = Utility.tintDrawable(normalColor, base.getConstantState().newDrawable());
        updateEffDrawable();
    }

    /** Shows the three state images. */
    public void updateEffDrawable() {
        StateListDrawable states = new StateListDrawable();
        if (pressImg != null) {
            states.addState(new int[]{android.R.attr.state_pressed}, pressImg);
        }
        if (unenableImg != null) {
            states.addState(new int[]{-android.R.attr.state_enabled}, unenableImg);
        }
        if (normalImg != null) {
            states.addState(new int[]{}, normalImg);
        }
        setImageDrawable(states);
    }
}
