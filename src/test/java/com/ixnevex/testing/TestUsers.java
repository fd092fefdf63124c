package com.ixnevex.testing;

import com.pelrelia.app.user.controller.SignInController;
import com.pelrelia.app.user.model.UserInfo;

/**
 * Signs a user of the stand-in server in, as the sign-in screen does, and waits for it.
 */
public final class TestUsers {

    private TestUsers() {
    }

    public static void signIn(String username, String password) {
        // A one-slot array, so the anonymous callback can set it.
        boolean[] signedIn = {false};
        new SignInController().login(username, password, new SignInController.SignInCallBack() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                signedIn[0] = true;
            }

            @Override
            public void onFailure(String message) {
                // If this callback runs during waitUntil's idle, the error propagates out of
                // signIn and fails the test.
                throw new AssertionError("sign-in refused: " + message);
            }
        });
        TestServer.waitUntil(() -> signedIn[0]);
    }
}
