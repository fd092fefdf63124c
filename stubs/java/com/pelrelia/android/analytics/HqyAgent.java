package com.pelrelia.android.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the HqyAgent analytics SDK: takes behaviour events and records nothing outside the app.
 */
public class HqyAgent {

    public static void onHaiHeEvent(Context context, Map<String, String> event) {
        Log.d("HqyAgent", "event " + event);
    }
}
