// Stand-in for MagicIndicator: the line under the tabs, told as the pager scrolls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.view.View;

public class LinePagerIndicator extends View {

    public LinePagerIndicator(Context context) {
        super(context);
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The line is placed from the tabs' positions, which no caller hands over yet.
    }
}
