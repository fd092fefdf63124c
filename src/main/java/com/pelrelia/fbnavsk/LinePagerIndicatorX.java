/*
 * Extends LinePagerIndicator so that the latest scroll fraction and pixel offset are available in
 * public fields, updated on each onPageScrolled call.
 */
package com.pelrelia.fbnavsk;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class LinePagerIndicatorX extends LinePagerIndicator {
    public int positionOffsetPixels;
    public float positionOffset;

    public LinePagerIndicatorX(Context context) {
        super(context);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The fields are written before delegating, so they already hold this call's values while
        // the base class handles it.
        this.positionOffset = positionOffset;
        this.positionOffsetPixels = positionOffsetPixels;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
