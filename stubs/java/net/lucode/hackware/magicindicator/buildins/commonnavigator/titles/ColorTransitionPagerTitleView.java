// Stand-in for MagicIndicator: the text tab title that the project's image titles extend.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;

/**
 * No colour fade while scrolling here; MagicIndicator's version blends between normal and selected
 * colours in onLeave and onEnter.
 */
public class ColorTransitionPagerTitleView extends SimplePagerTitleView {

    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }
}
