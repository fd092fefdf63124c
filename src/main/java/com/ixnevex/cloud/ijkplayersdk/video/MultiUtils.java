package com.ixnevex.cloud.ijkplayersdk.video;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Player helpers shared by the screens: tells the playing video to close.
 */
public class MultiUtils {

    /** The local broadcast that a playing video closes on. */
    public static final String ACTION_CLOSE_PLAYER = "com.ixnevex.cloud.ijkplayersdk.video.ClosePlayer";

    /**
     * Only receivers registered with LocalBroadcastManager in this process get it, not those
     * registered on a Context.
     */
    public static void sendClosePlayerBrode(Context context) {
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_CLOSE_PLAYER));
    }
}
