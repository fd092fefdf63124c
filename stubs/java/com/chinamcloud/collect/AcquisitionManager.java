package com.chinamcloud.collect;

import android.util.Log;

import com.pelrelia.app.user.model.UserInfo;

/**
 * Stand-in for the chinamcloud collect (acquisition) SDK: takes click reports and records nothing outside the app.
 */
public class AcquisitionManager {

    private static final AcquisitionManager INSTANCE = new AcquisitionManager();

    public static AcquisitionManager getInstance() {
        return INSTANCE;
    }

    public void click(UserInfo user, String id, String domain, String url, String title, String content) {
        Log.d("AcquisitionManager", "click " + id + " " + domain);
    }
}
