package com.ixnevex.model.activity;

import android.os.Bundle;

/**
 * A secondary screen that colours the status bar with getStatusBarColor().
 */
public abstract class SwipeBackFragmentActivity extends BaseBackActivity {

    public abstract int getStatusBarColor();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after BaseBackActivity has set the layout; getStatusBarColor() must give a colour
        // value, not a resource id.
        getWindow().setStatusBarColor(getStatusBarColor());
    }
}
