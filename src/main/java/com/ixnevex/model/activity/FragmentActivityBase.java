package com.ixnevex.model.activity;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of screens that open detail screens themselves: with the content switch on
 * (content_show_open), the router starts them here.
 */
public class FragmentActivityBase extends AppCompatActivity {

    /** Starts the screen; without animation, it opens with no transition. */
    public void startActivity(Intent intent, boolean animation) {
        startActivity(intent);
        if (!animation) {
            // Must follow startActivity directly; zero for both animations means no enter or exit
            // transition.
            overridePendingTransition(0, 0);
        }
    }
}
