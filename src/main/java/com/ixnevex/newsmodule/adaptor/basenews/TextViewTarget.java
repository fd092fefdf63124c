/*
 * Glide hands the loaded image to onResourceReady, which sets it as one relative compound drawable
 * of the TextView; clearing the load puts the placeholder there instead.
 */
package com.ixnevex.newsmodule.adaptor.basenews;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * A Glide target that puts the loaded image, at the given size, as a compound drawable of a
 * TextView on the given side.
 */
public class TextViewTarget extends CustomTarget<Drawable> {

    /**
     * The order matters, because ordinal picks the start, top, end or bottom argument of
     * setCompoundDrawablesRelative.
     */
    public enum DrawableDirection {
        START, TOP, END, BOTTOM
    }

    private final TextView textView;
    private final int[] size;
    private final DrawableDirection direction;

    public TextViewTarget(TextView textView, int[] size, DrawableDirection direction) {
        // size must hold width then height, because the same pair is the size Glide loads at and
        // the drawable's bounds.
        super(size[0], size[1]);
        this.textView = textView;
        this.size = size;
        this.direction = direction;
    }

    @Override
    public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
        setDrawable(resource);
    }

    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {
        setDrawable(placeholder);
    }

    private void setDrawable(Drawable drawable) {
        if (drawable != null) {
            drawable.setBounds(0, 0, size[0], size[1]);
        }
        // The other three slots stay null, so drawables already on those sides are removed, and a
        // null placeholder clears the chosen side.
        Drawable[] d = new Drawable[4];
        d[direction.ordinal()] = drawable;
        textView.setCompoundDrawablesRelative(d[0], d[1], d[2], d[3]);
    }
}
