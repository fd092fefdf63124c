package com.ixnevex.model.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.ixnevex.model.news.ArticleItem;

import org.json.JSONObject;

/**
 * Opens an SDK item (type 18) in the SDK that its flag names. This build bundles no SDK, so every
 * flag is unknown and the item is not opened.
 */
public class SDKNewsItemJump {

    public static void jump(String sdkFlag, Context context, JSONObject model, ArticleItem item, Intent intent) {
        // This only logs. The intent is not started and the caller gets no sign that nothing
        // opened.
        Log.w("SDKNewsItemJump", "no SDK for " + sdkFlag);
    }
}
