// Stand-in for the JiNan live SDK, reached by reflection: that SDK is not in this build, so no user is signed in to it.
package com.ixnevex.model.utils;

public class JiNanLiveSDKRefelect {

    public static void signOut() {
        // The SDK would end its session; it has none here.
    }
}
