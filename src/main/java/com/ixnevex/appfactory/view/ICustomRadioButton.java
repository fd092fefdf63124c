package com.ixnevex.appfactory.view;

import android.view.View;
import android.view.ViewGroup;

/**
 * A view that acts as a radio button inside a group run by CustomRadioGroupUtils.
 */
public interface ICustomRadioButton {

    void setChecked(boolean checked);

    boolean isChecked();

    void toggle();

    /** The group's own listener. */
    void setOnCheckedChangeWidgetListener(OnCheckedChangeListener listener);

    /** The user's listener. */
    void setOnCheckedChangeListener(OnCheckedChangeListener listener);

    /** The group has checked the button of checkedId (NO_ID: none). */
    void onCheckedChanged(ViewGroup group, int checkedId);

    interface OnCheckedChangeListener {
        void onCheckedChanged(View button, boolean isChecked);
    }
}
