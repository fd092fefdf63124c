package com.ixnevex.newsmodule.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the activities that host navs (the home): a banner at the top of a nav's list
 * (Component26Holder) gives their status bar its image's colour.
 */
public class NavigateActivity extends AppCompatActivity {

    /**
     * The colour shows only while the window draws its system bar backgrounds.
     */
    public void refreshNavBarColor(int color) {
        getWindow().setStatusBarColor(color);
    }
}
