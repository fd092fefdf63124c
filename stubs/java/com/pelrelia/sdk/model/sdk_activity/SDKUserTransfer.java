// Stand-in for the user hand-over to the MoFang (magic-cube) SDK: that SDK is not in this build, so no user is signed in to it.
package com.pelrelia.sdk.model.sdk_activity;

public class SDKUserTransfer {

    public static void mofunLoginOut() {
        // The SDK would forget the user it was handed; it has none here.
    }
}
