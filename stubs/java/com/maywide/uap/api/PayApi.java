package com.maywide.uap.api;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Stand-in for the maywide billing SDK: every paid url answers unpaid, so its content is never opened.
 */
public class PayApi {

    public static void openUrl(Context context, String url) {
        Log.i("PayApi", "unpaid: " + url);
        Toast.makeText(context, "未支付", Toast.LENGTH_SHORT).show();
    }
}
