/*
 * Starts the activity whose class name ModuleReferenceConfig.LoginActivity holds, in the context's
 * package.
 */
package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.content.Intent;

import com.ixnevex.reslib.util.ModuleReferenceConfig;

/**
 * Opens the sign-in screen that ModuleReferenceConfig names.
 */
public class LoginUtils {

    public static void invokeLogin(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context, ModuleReferenceConfig.LoginActivity);
        // A context outside an activity, such as the application, can only start an activity in a
        // new task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
