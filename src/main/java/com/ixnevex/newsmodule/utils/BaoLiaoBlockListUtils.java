package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixnevex.assembly.interfaces.LoadNetworkBack;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.pelrelia.app.user.model.UserInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * The tip-offs and the senders that the user has blocked, kept per user on the phone (the signed
 * out user has a list of his own); a signed-in user's blocks are also sent to the server.
 */
public class BaoLiaoBlockListUtils {

    private static final String PREFS = "baoliao_block";
    private static final String ITEMS = "items_";
    private static final String PEOPLE = "people_";

    /** The ids of the tip-offs the user has blocked. */
    public static Set<String> getUserBlockedList(Context context) {
        return read(context, ITEMS);
    }

    /** The uids of the senders the user has blocked. */
    public static Set<String> getUserBlockedPeopleList(Context context) {
        return read(context, PEOPLE);
    }

    public static void addBlockPeople(Context context, String uid) {
        add(context, PEOPLE, uid);
        UserInfo user = UserInfo.getUserInfo(context);
        // Only a signed-in user's block goes to the server. A signed-out block stays on this phone
        // alone.
        if (user.isLogin()) {
            DataInvokeUtil.baoLiaoBlockPerson(user.getUserid(), uid, new Ignored(), new BaseMessageReciver());
        }
    }

    public static void addUserBlockItem(Context context, String id) {
        add(context, ITEMS, id);
        UserInfo user = UserInfo.getUserInfo(context);
        if (user.isLogin()) {
            DataInvokeUtil.baoLiaoBlockItem(user.getUserid(), id, new Ignored(), new BaseMessageReciver());
        }
    }

    private static Set<String> read(Context context, String kind) {
        // This copies the set, because the one getStringSet returns must not be changed, and a
        // change to it could be lost.
        return new HashSet<>(prefs(context).getStringSet(key(context, kind), new HashSet<String>()));
    }

    /**
     * Adding an id that is already there leaves the set as it was, but it is still written back.
     */
    private static void add(Context context, String kind, String value) {
        Set<String> values = read(context, kind);
        values.add(value);
        // apply writes in the background, so a read straight after this still sees the new value
        // in memory.
        prefs(context).edit().putStringSet(key(context, kind), values).apply();
    }

    private static String key(Context context, String kind) {
        UserInfo user = UserInfo.getUserInfo(context);
        // A signed-out user's key is just the kind, "items_". A signed-in user's key adds the user
        // id, as in "items_42". So signing in or out switches lists.
        return kind + (user.isLogin() ? user.getUserid() : "");
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The block is already kept on the phone, so the server's answer changes nothing. */
    private static class Ignored extends LoadNetworkBack<BaseMessageReciver> {
        @Override
        public void Suceess(BaseMessageReciver result) {
        }

        @Override
        public void Failure(Object reason) {
        }

        @Override
        public void otherData(String result) {
        }
    }
}
