package com.ixnevex.appfactory.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's own settings kept on the device (SharedPreferences), such as the chosen app language.
 */
public class AppConfig {

    /**
     * Renaming PREFS or KEY_APP_LANGUAGE drops the language already stored on devices.
     */
    static final String PREFS = "app_config";
    static final String KEY_APP_LANGUAGE = "app_language";

    private final SharedPreferences preferences;

    public AppConfig(Context context) {
        preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Keeps the language as "language_REGION" (e.g. zh_CN). */
    public void setAppLanguage(String language) {
        // apply() writes to disk in the background, but reads in this process see the new value at
        // once.
        preferences.edit().putString(KEY_APP_LANGUAGE, language).apply();
    }
}
