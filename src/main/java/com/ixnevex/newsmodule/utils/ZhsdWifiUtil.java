package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * Links to the city Wi-Fi (zhsdwifi://): they open the device's Wi-Fi settings instead of a page.
 */
public class ZhsdWifiUtil {

    private static final String SCHEME = "zhsdwifi://";

    /**
     * A null or empty url is never a Wi-Fi link. The prefix match is case-sensitive.
     */
    public static boolean isWifiItem(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith(SCHEME);
    }

    /**
     * url is not read, so every Wi-Fi link opens the same settings screen. NEW_TASK lets a
     * non-Activity context start it.
     */
    public static void wifiSomething(Context context, String url) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
