package com.ixnevex.appfactory.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixnevex.appfactory.R;

/**
 * The app's start and home.
 */
public class HomeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
