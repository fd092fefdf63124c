/*
 * A horizontal LinearLayout that hands its radio-group behavior to CustomRadioGroupUtils by making
 * it the hierarchy-change listener.
 */
package com.ixnevex.appfactory.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

public class HomeNavigateLinerRadioGroup extends LinearLayout {

    private CustomRadioGroupUtils customRadioGroupUtils;

    public HomeNavigateLinerRadioGroup(Context context) {
        this(context, null);
    }

    public HomeNavigateLinerRadioGroup(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeNavigateLinerRadioGroup(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        customRadioGroupUtils = new CustomRadioGroupUtils(this);
        setOrientation(HORIZONTAL);
        // Called on super because the override below redirects to the helper.
        super.setOnHierarchyChangeListener(customRadioGroupUtils);
    }

    @Override
    public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
        // The caller's listener is passed to the helper, so the helper keeps receiving child
        // changes.
        customRadioGroupUtils.setOnHierarchyChangeListener(listener);
    }

}
