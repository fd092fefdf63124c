package com.ixnevex.appfactory.activity;

import static org.junit.Assert.assertEquals;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixnevex.appfactory.R;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void startLoadsTheConfigAndShowsTheNavNames() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        LinearLayout navs = home.findViewById(R.id.homeNavs);
        TestServer.waitUntil(() -> navs.getChildCount() > 0);

        assertEquals(5, navs.getChildCount());
        assertEquals("首页", ((TextView) navs.getChildAt(0)).getText().toString());
        assertEquals("我的", ((TextView) navs.getChildAt(4)).getText().toString());
        assertEquals("新闻", AppFactoryGlobalConfig.getAppServerConfigInfo(home).app_title);
        assertEquals(0xFFD81E06, ((TextView) navs.getChildAt(0)).getCurrentTextColor());
        assertEquals(0xFF666666, ((TextView) navs.getChildAt(1)).getCurrentTextColor());
    }
}
