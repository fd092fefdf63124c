/*
 * Checks that AppFactoryGlobalConfig hands out a default server config until one is set. A config
 * parsed with fastjson from JSON then drives the tint colour, the round flag, the list-image
 * setting and video_style. The config is static, so it is reset after each test.
 */
package com.ixnevex.reslib.enums;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixnevex.model.utils.DefaultBgUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig.ServerAppConfigInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppFactoryGlobalConfigTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void reset() {
        // Resetting the static config keeps a loaded colour or flag from leaking into other tests.
        AppFactoryGlobalConfig.setAppServerConfigInfo(new ServerAppConfigInfo());
    }

    @Test
    public void defaultConfigUntilTheServerConfigIsSet() {
        ServerAppConfigInfo before = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        // Before any config is set, the tint is the default main colour.
        assertEquals(ServerAppConfigInfo.DEFAULT_MAIN_COLOR, DefaultBgUtil.getTintColor(context));
        assertFalse(before.isRound());
        assertFalse(before.getContent_list_images().equals("4"));

        AppFactoryGlobalConfig.setAppServerConfigInfo(JSON.parseObject(
                "{\"color\":\"#1e88e5\",\"round\":true,\"content_list_images\":\"4\",\"video_style\":1}",
                ServerAppConfigInfo.class));

        ServerAppConfigInfo loaded = AppFactoryGlobalConfig.getAppServerConfigInfo(context);
        // #1e88e5 has no alpha digits, so it is read as fully opaque: 0xFF1E88E5.
        assertEquals(0xFF1E88E5, DefaultBgUtil.getTintColor(context));
        assertTrue(loaded.isRound());
        assertEquals("4", loaded.getContent_list_images());
        assertEquals(1, loaded.video_style);
    }
}
