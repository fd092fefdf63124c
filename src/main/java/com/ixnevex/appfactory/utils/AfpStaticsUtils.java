package com.ixnevex.appfactory.utils;

import android.util.Log;

import java.util.List;

/**
 * Click statistics of the ad platform (AFP): reports a click on each ad shown; no ad platform is
 * joined, so the report stays in the log.
 */
public class AfpStaticsUtils {

    public static void clickStatics(List<?> adResults) {
        for (Object ad : adResults) {
            Log.d("AfpStaticsUtils", "ad click " + ad);
        }
    }
}
