package com.ixnevex.appfactory.utils;

import android.app.Activity;
import android.content.Context;

/**
 * Remembers that the user agreed to the user agreement and privacy policy at first launch.
 */
public class UserAgreementUtils {

    static final String PREFS = "user_agreement";
    static final String KEY_AGREED = "agreed";

    public static void saveFirst(Activity activity) {
        activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(KEY_AGREED, true).apply();
    }

    /** True until the user has agreed (saveFirst). */
    public static boolean isFirst(Activity activity) {
        return !activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(KEY_AGREED, false);
    }
}
