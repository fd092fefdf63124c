package com.example.circleandburst.utils;

import android.content.Context;

/**
 * The circle module's settings (e.g. its groupId), kept in SharedPreferences; "" when unset.
 */
public class JHPreferencesUtils {

    private static final String PREFS = "jh_preferences";

    public static String getString(Context context, String key) {
        // An unset key gives an empty string, never null, so callers test for emptiness.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(key, "");
    }
}
