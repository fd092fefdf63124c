package com.pelrelia.app.user.broad;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.pelrelia.app.user.model.UserInfo;

/**
 * Tells the app that the signed-in user changed: a broadcast carrying the user (logged out when
 * the user is empty).
 */
public class LoginBroadcast {

    public static final String ACTION_LOGIN_STATUS = "com.pelrelia.app.user.LOGIN_STATUS";
    public static final String EXTRA_USER = "userInfo";

    /**
     * @param local within the app's process (LocalBroadcastManager), or as a broadcast to the
     *              app's package
     */
    public static void sendLoginStatusBorad(UserInfo userInfo, Context context, boolean local) {
        Intent intent = new Intent(ACTION_LOGIN_STATUS);
        // The user goes as a JSON string; a receiver parses it back into UserInfo.
        intent.putExtra(EXTRA_USER, JSON.toJSONString(userInfo));
        if (local) {
            // Reaches only receivers registered with LocalBroadcastManager; one registered on a
            // Context does not get it.
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        } else {
            // setPackage limits the system broadcast to this app's own receivers.
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        }
    }
}
