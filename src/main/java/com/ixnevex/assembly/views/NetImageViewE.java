package com.ixnevex.assembly.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;

/**
 * An image view that loads a URL through GlideUtils over a default background colour and
 * placeholder.
 */
public class NetImageViewE extends AppCompatImageView {

    public int defaultBackGroundColor = AppFactoryGlobalConfig.getDefaultImagLoadBackground();
    public Drawable defaultDrawable;

    public NetImageViewE(Context context) {
        super(context);
    }

    public NetImageViewE(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the default background and placeholder until an image loads. */
    public void setDefaultRes() {
        setBackgroundColor(defaultBackGroundColor);
        setImageDrawable(defaultDrawable);
    }

    public void load(String url) {
        GlideUtils.loadUrl(url, this, null, defaultDrawable);
    }
}
