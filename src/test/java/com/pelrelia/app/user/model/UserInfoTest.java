/*
 * Checks the signed-in state that UserInfo keeps in shared preferences. A fresh context and a
 * fresh UserInfo are logged out. A user written as JSON under KEY_USER in PREFS reads back with
 * its id and token and counts as logged in. loginOut returns both the static check and the re-read
 * user to logged out.
 */
package com.pelrelia.app.user.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {

    @Test
    public void loggedOutUntilSignInKeptAcrossReadsAndClearedByLoginOut() {
        Context context = RuntimeEnvironment.getApplication();
        assertFalse(UserInfo.isLogin(context));
        assertFalse(new UserInfo().isLogin());

        // What a sign-in stores.
        UserInfo signedIn = new UserInfo();
        signedIn.setUserid("u1");
        signedIn.setToken("t1");
        context.getSharedPreferences(UserInfo.PREFS, Context.MODE_PRIVATE).edit()
                .putString(UserInfo.KEY_USER, JSON.toJSONString(signedIn)).commit();

        UserInfo read = UserInfo.getUserInfo(context);
        assertTrue(read.isLogin());
        assertEquals("u1", read.getUserid());
        assertEquals("t1", read.getToken());

        UserInfo.loginOut(context);
        assertFalse(UserInfo.isLogin(context));
        // After loginOut, getUserInfo still returns an object, so isLogin can be called on it
        // without a null check.
        assertFalse(UserInfo.getUserInfo(context).isLogin());
    }
}
