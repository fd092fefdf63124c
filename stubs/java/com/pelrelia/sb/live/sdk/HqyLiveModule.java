// Stand-in for the live (两会) SDK module: that SDK is not in this build, so no user is signed in to it.
package com.pelrelia.sb.live.sdk;

import com.pelrelia.app.user.model.UserInfo;

public class HqyLiveModule {

    public static void loginOutReLogin(UserInfo userInfo, boolean reLogin) {
        // The SDK would drop its session (and sign userInfo in again when reLogin); it has none here.
    }
}
