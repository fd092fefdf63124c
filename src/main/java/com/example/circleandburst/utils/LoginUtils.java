package com.example.circleandburst.utils;

import android.content.Context;

/**
 * The circle module's way to the app's sign-in screen.
 */
public class LoginUtils {

    public static void invokeLogin(Context context) {
        // Hands over to the news module's LoginUtils, so both modules use one sign-in path.
        com.ixnevex.newsmodule.utils.LoginUtils.invokeLogin(context);
    }
}
