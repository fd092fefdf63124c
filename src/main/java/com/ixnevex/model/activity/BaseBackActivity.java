package com.ixnevex.model.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's secondary screens: sets the layout of getLayoutResID() on create.
 */
public abstract class BaseBackActivity extends AppCompatActivity {

    /**
     * Taken from the runtime class, so each subclass logs under its own name.
     */
    protected String TAG = getClass().getSimpleName();

    public abstract int getLayoutResID();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set right after super.onCreate, so a subclass finds its views once this onCreate
        // returns.
        setContentView(getLayoutResID());
    }
}
