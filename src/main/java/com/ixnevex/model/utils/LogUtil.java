/*
 * Writes error and info messages to the Android log, all under one fixed tag.
 */
package com.ixnevex.model.utils;

import android.util.Log;

/**
 * Logging under the app's tag.
 */
public class LogUtil {

    private static final String TAG = "appfactory";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }
}
