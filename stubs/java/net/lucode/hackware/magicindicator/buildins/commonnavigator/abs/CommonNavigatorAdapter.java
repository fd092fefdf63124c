// Stand-in for MagicIndicator: gives the navigator its tab count, a title view per tab and the indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {
    private Runnable mObserver;

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);

    /** The navigator builds its titles again. */
    public final void notifyDataSetChanged() {
        if (mObserver != null) {
            mObserver.run();
        }
    }

    /**
     * Holds one observer only, and setting another replaces it; MagicIndicator's adapter keeps a
     * list of registered observers.
     */
    public final void setObserver(Runnable observer) {
        mObserver = observer;
    }
}
