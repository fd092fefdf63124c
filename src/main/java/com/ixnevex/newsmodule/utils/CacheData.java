package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.ixnevex.model.news.BaseMessageReciver;

import org.json.JSONObject;

/**
 * The news lists' cache: a list's last reply (its JSON) kept per nav id in the SharedPreferences
 * named Cache, so a list can show it before the server answers.
 */
public class CacheData {

    public static void saveData(Context context, String navId, String json) {
        // A null context saves nothing, and saving again under the same navId replaces the last
        // reply.
        if (context == null) {
            return;
        }
        prefs(context).edit().putString(navId, json).apply();
    }

    public static String readData(Context context, String navId) {
        if (context == null) {
            return null;
        }
        return prefs(context).getString(navId, null);
    }

    /** The cached reply read into a new T, or null when none is cached or it can't be read. */
    public static <T extends BaseMessageReciver> T readData(Context context, String navId, Class<T> type) {
        String json = readData(context, navId);
        // An empty cached string counts as no cache.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // T needs a public no-argument constructor. Without one, this throws, the exception is
            // caught, and null is returned.
            T reply = type.newInstance();
            reply.readFromJson(new JSONObject(json));
            return reply;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(CacheDataKt.Cache, Context.MODE_PRIVATE);
    }
}
