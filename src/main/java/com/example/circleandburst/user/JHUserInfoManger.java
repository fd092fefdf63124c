/*
 * Saves and restores one circle user under a single key of a private preferences file, stored as
 * fastjson text. cacheUserInfo writes it, getUserInfo parses it back, and both reach the file
 * through prefs.
 */
package com.example.circleandburst.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

/**
 * Keeps the circle module's signed-in user as JSON in SharedPreferences; null while none is kept.
 */
public class JHUserInfoManger {

    private static final String PREFS = "jh_user";
    private static final String KEY_USER = "user";

    public static JHUserInfoBean getUserInfo(Context context) {
        String json = prefs(context).getString(KEY_USER, null);
        // Nothing saved, or an empty string, means no user, so callers must handle a null result.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return JSON.parseObject(json, JHUserInfoBean.class);
    }

    public static void cacheUserInfo(Context context, JHUserInfoBean userInfo) {
        // apply writes to disk in the background, but a getUserInfo call right afterwards already
        // sees the new value in memory.
        prefs(context).edit().putString(KEY_USER, JSON.toJSONString(userInfo)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
