package com.ixnevex.newsmodule.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.AudioLiveDetailActivity;
import com.ixnevex.newsmodule.activity.AudioVodDetailActivity;
import com.ixnevex.newsmodule.activity.GroupPhotoNewsDetailActivity;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.activity.PhotoNewsBigStyleDetailActivity;
import com.ixnevex.newsmodule.activity.VideoLiveDetailActivity;
import com.ixnevex.newsmodule.activity.VideoVodDetailActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.activity.YouZanWebActivity;
import com.ixnevex.newsmodule.activity.microlive.MicroLiveDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.testing.TestServer;
import com.pelrelia.app.user.model.UserInfo;
import com.politics.activity.PoliticsItemDetailActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.Histories;

@RunWith(RobolectricTestRunner.class)
public class NewsItemClickUtilsTest {

    private Activity host;
    private CatalogItem catalog;

    @Before
    public void setUp() {
        TestServer.start();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        catalog = new CatalogItem();
        catalog.setCatid("31");
    }

    private static ArticleItem item(int id, int type, String title, String url) throws Exception {
        return ArticleItem.parse(new JSONObject().put("id", id).put("type", type).put("title", title).put("url", url));
    }

    private void signIn(String userId, String token) {
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        user.setToken(token);
        host.getSharedPreferences("pelrelia_user", Context.MODE_PRIVATE).edit()
                .putString("user", JSON.toJSONString(user)).commit();
    }

    /** A tap as the news list makes it, outside the 1.5 s window of the last one. */
    private Intent tap(ArticleItem item, Object... params) {
        NewsItemClickUtils.lastClickTime = 0;
        NewsItemClickUtils.OpenItemNewsHandle(host, item.getType(), item, catalog, params);
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent waitForStart() {
        TestServer.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void eachTypeOpensItsScreenShowingTheItem() throws Exception {
        Object[][] routes = {
                {1, ImageTextDetailActivity.class}, {2, GroupPhotoNewsDetailActivity.class},
                {3, VideoLiveDetailActivity.class}, {5, VideoVodDetailActivity.class},
                {11, AudioVodDetailActivity.class}, {15, MicroLiveDetailActivity.class},
                {4, WebViewPageActivity.class}, {16, WebViewPageActivity.class},
                {19, BaoLiaoDetailActivity.class},
        };
        for (Object[] route : routes) {
            int type = (int) route[0];
            Intent intent = tap(item(500 + type, type, "条目" + type, "http://127.0.0.1/p/" + type));
            assertEquals("type " + type, ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
            assertEquals("31", ((CatalogItem) intent.getParcelableExtra("catalog")).getCatid());
        }

        ArticleItem big = item(502, 2, "大图", "");
        big.isBigImageStyle = true;
        assertEquals(PhotoNewsBigStyleDetailActivity.class.getName(), tap(big).getComponent().getClassName());
        assertEquals(519L, tap(item(519, 19, "爆料", "")).getLongExtra("id", 0));
        Intent politics = tap(item(520, 20, "问政", "http://127.0.0.1/w/520"));
        assertEquals(PoliticsItemDetailActivity.class.getName(), politics.getComponent().getClassName());
        assertEquals(520L, politics.getLongExtra("id", 0));

        // The screen shows the item it was handed; a link type shows its page.
        Intent article = tap(item(501, 1, "城区新增三条公交线路", ""));
        ImageTextDetailActivity screen = Robolectric.buildActivity(ImageTextDetailActivity.class, article).setup().get();
        assertEquals("城区新增三条公交线路", ((TextView) screen.findViewById(R.id.item_detail_title)).getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.item_detail_web).getVisibility());

        Intent link = tap(item(504, 4, "活动报名", "http://127.0.0.1/p/signup"));
        WebViewPageActivity page = Robolectric.buildActivity(WebViewPageActivity.class, link).setup().get();
        assertEquals("活动报名", ((TextView) page.findViewById(R.id.item_detail_title)).getText().toString());
        assertEquals("http://127.0.0.1/p/signup",
                shadowOf((WebView) page.findViewById(R.id.item_detail_web)).getLastLoadedUrl());

        // A component row opens its element as the item it is.
        ComponentItem component = new ComponentItem().parse(new JSONObject().put("navigate_id", 31)
                .put("element", new JSONArray().put(new JSONObject().put("id", 901).put("type", 1).put("title", "头条"))));
        ArticleItem row = item(900, 999919, "", "");
        row.extendField = component;
        Intent element = tap(row);
        assertEquals(ImageTextDetailActivity.class.getName(), element.getComponent().getClassName());
        assertEquals("头条", ((ArticleItem) element.getParcelableExtra("data")).getTitle());

        // With the short-video style, a portrait video opens the short-video player.
        AppFactoryGlobalConfig.ServerAppConfigInfo config = new AppFactoryGlobalConfig.ServerAppConfigInfo();
        config.video_style = 1;
        AppFactoryGlobalConfig.setAppServerConfigInfo(config);
        Intent video = tap(ArticleItem.parse(new JSONObject().put("id", 505).put("type", 5).put("title", "竖屏")
                .put("video", new JSONObject().put("video_info", new JSONObject().put("width", 720).put("height", 1280)))));
        AppFactoryGlobalConfig.setAppServerConfigInfo(new AppFactoryGlobalConfig.ServerAppConfigInfo());
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, video).setup().get();
        assertEquals("竖屏", ((TextView) player.findViewById(R.id.item_detail_title)).getText().toString());

        Intent shop = tap(item(508, 4, "商城", "youzan_sdk://shop.example/item/1"));
        assertEquals(YouZanWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("shop.example/item/1", shop.getStringExtra("url"));
    }

    @Test
    public void audioLiveAsksTheServerForItsChatRoomFirst() throws Exception {
        UserInfo.loginOut(host);
        tap(item(7011, 10, "新闻广播 FM 95.5 直播", ""));
        Intent closed = waitForStart();
        assertEquals(AudioLiveDetailActivity.class.getName(), closed.getComponent().getClassName());
        assertFalse(closed.hasExtra("ChatRoomOpen"));

        // An open chat room needs a signed-in user.
        tap(item(7010, 10, "交通广播 FM 103.9 直播", ""));
        assertEquals(ModuleReferenceConfig.LoginActivity, waitForStart().getComponent().getClassName());

        signIn("u-live", "t");
        tap(item(7010, 10, "交通广播 FM 103.9 直播", ""));
        Intent open = waitForStart();
        assertEquals(AudioLiveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("ChatRoomOpen", false));
    }

    @Test
    public void aSecondTapWithinOneAndAHalfSecondsIsDropped() throws Exception {
        ArticleItem article = item(601, 1, "快讯", "");
        assertNotNull(tap(article));
        NewsItemClickUtils.OpenItemNewsHandle(host, 1, article, catalog);
        assertNull(shadowOf(host).getNextStartedActivity());

        NewsItemClickUtils.lastClickTime = System.currentTimeMillis() - 1600;
        NewsItemClickUtils.OpenItemNewsHandle(host, 1, article, catalog);
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void historyIsWrittenOnlyForASignedInUser() throws Exception {
        // An id without a token is not signed in.
        signIn("u-guest", "");
        tap(item(701, 1, "未登录时打开", "http://127.0.0.1/a/701"));

        signIn("u-reader", "t");
        tap(item(702, 1, "登录后打开", "http://127.0.0.1/a/702"));
        TestServer.waitUntil(() -> !Histories.of("u-reader").isEmpty());

        List<JSONObject> history = Histories.of("u-reader");
        assertEquals(1, history.size());
        assertEquals("登录后打开", history.get(0).getString("title"));
        assertEquals(702, history.get(0).getLong("source_id"));
        assertTrue(Histories.of("u-guest").isEmpty());
    }

    @Test
    public void payLinksAskForSignInThenAnswerUnpaid() throws Exception {
        ArticleItem paid = item(801, 4, "付费阅读", "kp_pay://127.0.0.1/pay?item=801");
        UserInfo.loginOut(host);
        assertEquals(ModuleReferenceConfig.LoginActivity, tap(paid).getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("PayApi").isEmpty());

        signIn("u-pay", "t");
        assertNull(tap(paid));
        assertEquals("unpaid: 127.0.0.1/pay?item=801&userid=u-pay", ShadowLog.getLogsForTag("PayApi").get(0).msg);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }
}
