/*
 * Drives NewsItemClickUtils.OpenItemNewsHandle, both directly and through a real news list, and
 * checks which screen each article type starts and what extras it carries. It also covers sign-in
 * prompts, the chat-room lookup, history records, pay links and the tap debounce. Each test starts
 * TestServer and a FragmentActivity host, and reads started screens back from the host's
 * Robolectric shadow. NewsItemClickUtils.lastClickTime is static and shared, so each tap first
 * clears it to get past the 1.5 s debounce. Sign-in state is kept in the host's shared
 * preferences, so signIn and UserInfo.loginOut decide which branch a tap takes.
 */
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
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ActivityDetailPage;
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
import com.ixnevex.newsmodule.adaptor.movie.MovieVodDetailActivity;
import com.ixnevex.newsmodule.drama.DramaPlayActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;
import com.ixnevex.utovrplayer.Utovrplayer;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.Map;

import stubserver.Histories;

@RunWith(RobolectricTestRunner.class)
public class NewsItemClickUtilsTest {

    /**
     * Activity that every tap starts from; its shadow queues the intents those taps start.
     */
    private FragmentActivity host;
    private CatalogItem catalog;

    @Before
    public void setUp() {
        // The list rows, the chat-room answer and the history records come from this server, which
        // is why those checks wait rather than read at once.
        TestServer.start();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        catalog = new CatalogItem();
        // Catalog passed with direct taps; its id 31 differs from the list's 101, so a 101 in an
        // extra shows the list passed its own catalog.
        catalog.setCatid("31");
    }

    /**
     * Builds an article through ArticleItem.parse from a JSON object holding only id, type, title
     * and url, so every other field keeps its parsed default.
     */
    private static ArticleItem item(int id, int type, String title, String url) throws Exception {
        return ArticleItem.parse(new JSONObject().put("id", id).put("type", type).put("title", title).put("url", url));
    }

    /**
     * Stores the user as fastjson text under the key user in the pelrelia_user preferences; a
     * later call replaces the earlier user.
     */
    private void signIn(String userId, String token) {
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        user.setToken(token);
        host.getSharedPreferences("pelrelia_user", Context.MODE_PRIVATE).edit()
                .putString("user", JSON.toJSONString(user)).commit();
    }

    /** A tap as the news list makes it, outside the 1.5 s window of the last one. */
    private Intent tap(ArticleItem item, Object... params) {
        // Clearing the static stamp makes this tap count as the first one, whatever ran before it.
        NewsItemClickUtils.lastClickTime = 0;
        NewsItemClickUtils.OpenItemNewsHandle(host, item.getType(), item, catalog, params);
        // Pops the next started intent, or gets null when the tap started nothing right away.
        return shadowOf(host).getNextStartedActivity();
    }

    private Intent waitForStart() {
        // For routes that start their screen only after an asynchronous step, polls until an
        // intent is queued, then pops it.
        TestServer.waitUntil(() -> shadowOf(host).peekNextStartedActivity() != null);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void aTapOnEachRowOfTheNewsListOpensItsScreenShowingTheRow() throws Exception {
        // Shows the banner news list for catalog 101 and waits below until its ten rows have
        // loaded.
        NewsListWidthBannerFragment list = Pages.show(host, new NewsListWidthBannerFragment(), Pages.catalog("101", null));
        ListView rows = list.getView().findViewById(R.id.newsListView);
        TestServer.waitUntil(() -> rows.getCount() == 10);

        // Expected screen for each row type in that list; rows of type 1001011 are handled
        // separately in the loop.
        Map<Integer, Class<?>> screens = Map.of(1, ImageTextDetailActivity.class, 2, GroupPhotoNewsDetailActivity.class,
                3, VideoLiveDetailActivity.class, 4, WebViewPageActivity.class, 5, VideoVodDetailActivity.class,
                8, WebViewPageActivity.class, 10, AudioLiveDetailActivity.class, 11, AudioVodDetailActivity.class);
        for (int i = 0; i < rows.getCount(); i++) {
            ArticleItem row = (ArticleItem) rows.getItemAtPosition(i);
            // Reset on every row, or every row after the first would fall inside the debounce
            // window.
            NewsItemClickUtils.lastClickTime = 0;
            // Clicks with the adapter's own row view, as a real tap would pass it.
            rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, rows.getItemIdAtPosition(i));
            if (row.getType() == 1001011) {
                // An ad row without loaded ads opens nothing.
                assertNull(shadowOf(host).getNextStartedActivity());
                continue;
            }
            Intent intent = waitForStart();
            // The row title is the failure message, so a wrong route names the row that took it.
            assertEquals(row.getTitle(), screens.get(row.getType()).getName(), intent.getComponent().getClassName());
            // The list's catalog travels with the intent, not the test's catalog 31.
            assertEquals("101", ((CatalogItem) intent.getParcelableExtra("catalog")).getCatid());
            // The extra must be absent for every row, type 10 included.
            assertFalse(intent.hasExtra("ChatRoomOpen"));

            // Building each screen from its intent proves the extras are enough to show the row:
            // the title is shown, only the type-4 page loads its URL, and the others hide the web
            // view.
            Activity screen = Robolectric.buildActivity(screens.get(row.getType()).asSubclass(Activity.class), intent)
                    .setup().get();
            assertEquals(row.getTitle(), ((TextView) screen.findViewById(R.id.item_detail_title)).getText().toString());
            WebView page = screen.findViewById(R.id.item_detail_web);
            if (row.getType() == 4) {
                assertEquals(row.getUrl(), shadowOf(page).getLastLoadedUrl());
            } else {
                assertEquals(View.GONE, page.getVisibility());
            }
        }
    }

    @Test
    public void otherTypesOpenTheirScreens() throws Exception {
        // Type and expected screen for each route that the list does not cover.
        Object[][] routes = {
                {15, MicroLiveDetailActivity.class}, {16, WebViewPageActivity.class}, {9, Utovrplayer.class},
                {17, MovieVodDetailActivity.class}, {14, DramaPlayActivity.class}, {1008611, ActivityDetailPage.class},
                {19, BaoLiaoDetailActivity.class},
        };
        for (Object[] route : routes) {
            int type = (int) route[0];
            // Ids run 500 plus the type, so type 15 gives id 515 and a url ending in /p/15,
            // keeping each article distinct.
            Intent intent = tap(item(500 + type, type, "条目" + type, "http://127.0.0.1/p/" + type));
            assertEquals("type " + type, ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
        }
        // A drama's extra parameters reach its screen as JSON.
        assertEquals("[\"第2集\",2]", tap(item(514, 14, "剧集", ""), "第2集", 2).getStringExtra("json"));

        ArticleItem big = item(502, 2, "大图", "");
        // The big-image flag sends a type-2 article to a different screen than the group-photo one
        // listed above.
        big.isBigImageStyle = true;
        assertEquals(PhotoNewsBigStyleDetailActivity.class.getName(), tap(big).getComponent().getClassName());
        // The id goes out as a long extra; reading it back with a default of 0 proves it was set.
        assertEquals(519L, tap(item(519, 19, "爆料", "")).getLongExtra("id", 0));
        Intent politics = tap(item(520, 20, "问政", "http://127.0.0.1/w/520"));
        assertEquals(PoliticsItemDetailActivity.class.getName(), politics.getComponent().getClassName());
        assertEquals(520L, politics.getLongExtra("id", 0));

        // A component row opens its element as the item it is.
        ComponentItem component = new ComponentItem().parse(new JSONObject().put("navigate_id", 31)
                .put("element", new JSONArray().put(new JSONObject().put("id", 901).put("type", 1).put("title", "头条"))));
        // A type-999919 row carries a ComponentItem in extendField; the click is routed by the
        // type-1 element inside it, not by the row's own type.
        ArticleItem row = item(900, 999919, "", "");
        row.extendField = component;
        Intent element = tap(row);
        assertEquals(ImageTextDetailActivity.class.getName(), element.getComponent().getClassName());
        // The element, not the wrapper row, arrives as the data extra.
        assertEquals("头条", ((ArticleItem) element.getParcelableExtra("data")).getTitle());

        // With the short-video style, a portrait video opens the short-video player.
        AppFactoryGlobalConfig.ServerAppConfigInfo config = new AppFactoryGlobalConfig.ServerAppConfigInfo();
        config.video_style = 1;
        // video_style is read from the static server config during the tap, so it is set just
        // before and restored straight after, leaving later taps unaffected.
        AppFactoryGlobalConfig.setAppServerConfigInfo(config);
        // A 720 by 1280 video is taller than it is wide, the portrait case in which this style
        // opens TikTokActivity.
        Intent video = tap(ArticleItem.parse(new JSONObject().put("id", 505).put("type", 5).put("title", "竖屏")
                .put("video", new JSONObject().put("video_info", new JSONObject().put("width", 720).put("height", 1280)))));
        AppFactoryGlobalConfig.setAppServerConfigInfo(new AppFactoryGlobalConfig.ServerAppConfigInfo());
        TikTokActivity player = Robolectric.buildActivity(TikTokActivity.class, video).setup().get();
        assertEquals("竖屏", ((TextView) player.findViewById(R.id.item_detail_title)).getText().toString());
        // It has no address: its page shows the player's error text.
        TextView error = ReflectionHelpers.getField(player.findViewById(R.id.tiktokPlayer), "errorText");
        assertEquals(View.VISIBLE, error.getVisibility());

        Intent shop = tap(item(508, 4, "商城", "youzan_sdk://shop.example/item/1"));
        assertEquals(YouZanWebActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("shop.example/item/1", shop.getStringExtra("url"));
    }

    @Test
    public void audioLiveAsksTheServerForItsChatRoomFirst() throws Exception {
        // An open chat room needs a signed-in user.
        UserInfo.loginOut(host);
        // When signed out, the chat-room answer leads to the login screen instead of the live
        // page.
        tap(item(7010, 10, "新闻广播 FM 95.5 直播", ""));
        assertEquals(ModuleReferenceConfig.LoginActivity, waitForStart().getComponent().getClassName());

        signIn("u-live", "t");
        tap(item(7010, 10, "新闻广播 FM 95.5 直播", ""));
        // When signed in, the same tap opens the live page with ChatRoomOpen true, but only after
        // the server has answered.
        Intent open = waitForStart();
        assertEquals(AudioLiveDetailActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(open.getBooleanExtra("ChatRoomOpen", false));
    }

    @Test
    public void aSecondTapWithinOneAndAHalfSecondsIsDropped() throws Exception {
        ArticleItem article = item(601, 1, "快讯", "");
        // The first tap opens the article and leaves lastClickTime at the time of that tap.
        assertNotNull(tap(article));
        // Called straight away, inside 1.5 s, so nothing starts.
        NewsItemClickUtils.OpenItemNewsHandle(host, 1, article, catalog);
        assertNull(shadowOf(host).getNextStartedActivity());

        // 1600 ms back lies past the 1500 ms window, so the next call goes through.
        NewsItemClickUtils.lastClickTime = System.currentTimeMillis() - 1600;
        NewsItemClickUtils.OpenItemNewsHandle(host, 1, article, catalog);
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void historyIsWrittenOnlyForASignedInUser() throws Exception {
        // An id without a token is not signed in.
        signIn("u-guest", "");
        // No history may result from this tap; that is checked at the end, once the signed-in
        // tap's record has arrived.
        tap(item(701, 1, "未登录时打开", "http://127.0.0.1/a/701"));

        signIn("u-reader", "t");
        tap(item(702, 1, "登录后打开", "http://127.0.0.1/a/702"));
        // History is posted asynchronously, so the test waits for the first record before reading.
        TestServer.waitUntil(() -> !Histories.of("u-reader").isEmpty());

        List<JSONObject> history = Histories.of("u-reader");
        assertEquals(1, history.size());
        assertEquals("登录后打开", history.get(0).getString("title"));
        // The record's source_id is the article id, 702.
        assertEquals(702, history.get(0).getLong("source_id"));
        assertTrue(Histories.of("u-guest").isEmpty());
    }

    @Test
    public void payLinksAskForSignInThenAnswerUnpaid() throws Exception {
        // A type-4 article whose url uses the kp_pay scheme goes through the pay check instead of
        // opening a web page.
        ArticleItem paid = item(801, 4, "付费阅读", "kp_pay://127.0.0.1/pay?item=801");
        UserInfo.loginOut(host);
        // When signed out, the tap goes to login and logs no pay lookup.
        assertEquals(ModuleReferenceConfig.LoginActivity, tap(paid).getComponent().getClassName());
        assertTrue(ShadowLog.getLogsForTag("PayApi").isEmpty());

        signIn("u-pay", "t");
        // When signed in, no screen starts; the pay check logs the address without its scheme and
        // with userid=u-pay appended, then toasts the unpaid answer.
        assertNull(tap(paid));
        assertEquals("unpaid: 127.0.0.1/pay?item=801&userid=u-pay", ShadowLog.getLogsForTag("PayApi").get(0).msg);
        assertEquals("未支付", ShadowToast.getTextOfLatestToast());
    }
}
