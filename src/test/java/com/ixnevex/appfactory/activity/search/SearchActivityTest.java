/*
 * Exercises the search screen end to end against the local test server under Robolectric. Each
 * test opens SearchActivity by the class name the top bar uses, types a keyword and taps search,
 * then reaches into the ViewPager's tab fragments by title to read their RecyclerView adapters,
 * polling with TestServer.waitUntil and idling the main looper so posted work runs. The tests
 * cover hits and empty views per tab, paged load-more and its retry after a failed request,
 * opening hits, and following an author, which needs a sign-in round trip through the login
 * screen. setUp signs the stored user out so every test starts as a guest.
 */
package com.ixnevex.appfactory.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.LoginByPasswordActivity;
import com.ixnevex.appfactory.adaptor.SearchResultAdapter;
import com.ixnevex.appfactory.adaptor.SearchResultAdapter2;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.newsmodule.activity.WebViewPageActivity;
import com.ixnevex.newsmodule.model.SearchByesitem;
import com.ixnevex.newsmodule.model.SpiderArticleItem;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.testing.TestServer;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.asr.SearchAppAdapter;
import com.zimeiti.details.MediaAuthorDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import stubserver.Follows;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    /**
     * The application context, used to build intents and to read or clear the stored user.
     */
    private Context app;

    @Before
    public void setUp() {
        TestServer.start();
        app = RuntimeEnvironment.getApplication();
        // Starting as a guest matters for the follow test, whose first tap must be sent to
        // sign-in.
        UserInfo.loginOut(app);
    }

    /** Opens the search screen as the top bar does (by its name in ModuleReferenceConfig). */
    private SearchActivity open() {
        // Building the intent from the class-name string in ModuleReferenceConfig checks that the
        // name still resolves to SearchActivity; visible() attaches the window, which isShown
        // checks on empty views need.
        Intent intent = new Intent().setClassName(app, ModuleReferenceConfig.SearchActivity);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
    }

    /**
     * Results still arrive asynchronously after this returns, so callers wait on the adapters
     * themselves.
     */
    private static void search(SearchActivity activity, String keyword) {
        ((EditText) activity.findViewById(R.id.search_keyword)).setText(keyword);
        activity.findViewById(R.id.search_button).performClick();
        settle();
    }

    private static void settle() {
        // Runs main-looper callbacks posted now or due within the next 100 ms, such as layout
        // after a scroll.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Looks up the tab by its page title and asks the adapter for the fragment at that position; a
     * title that matches no page throws AssertionError so a renamed tab fails with its name.
     */
    private static Fragment tab(SearchActivity activity, String title) {
        PagerAdapter pages = ((ViewPager) activity.findViewById(R.id.search_pager)).getAdapter();
        for (int i = 0; i < pages.getCount(); i++) {
            if (title.equals(pages.getPageTitle(i))) {
                return (Fragment) pages.instantiateItem(activity.findViewById(R.id.search_pager), i);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    private static RecyclerView list(Fragment tab) {
        // Each tab used here keeps its list under the same recyclerView id.
        return tab.requireView().findViewById(R.id.recyclerView);
    }

    /**
     * The 综合, 图集 and 视频 tabs share SearchResultAdapter, which holds SearchByesitem hits.
     */
    private static SearchResultAdapter cms(SearchActivity activity, String title) {
        return (SearchResultAdapter) list(tab(activity, title)).getAdapter();
    }

    /**
     * The 天团 tab lists SpiderArticleItem entries through SearchResultAdapter2.
     */
    private static SearchResultAdapter2 spider(SearchActivity activity) {
        return (SearchResultAdapter2) list(tab(activity, "天团")).getAdapter();
    }

    /**
     * Scrolls the position into view and lets layout run first, because
     * findViewHolderForAdapterPosition returns null for a row that is not laid out.
     */
    private static View row(Fragment tab, int position) {
        RecyclerView list = list(tab);
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** What a user does at the end of a list: drags it further up. */
    private static void dragUpAtEnd(Fragment tab) {
        RecyclerView list = list(tab);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        settle();
        View refresh = tab.requireView().findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 100, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 100, 0));
    }

    @Test
    public void aKeywordShowsItsHitsInEveryTabAndNoHitShowsTheEmptyView() {
        SearchActivity activity = open();
        // 城市 has hits in every tab: ten in 综合 (one page), two in 图集, three in 视频, five in 天团 and
        // two apps.
        search(activity, "城市");

        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 10);
        TestServer.waitUntil(() -> cms(activity, "图集").getData().size() == 2);
        TestServer.waitUntil(() -> cms(activity, "视频").getData().size() == 3);
        TestServer.waitUntil(() -> spider(activity).getData().size() == 5);
        TestServer.waitUntil(() -> list(tab(activity, "应用")).getAdapter() != null);
        // The loops pin each tab's filter: 综合 hits contain the keyword in their titles, 图集 hits
        // are type 2 and 视频 hits type 5.
        for (SearchByesitem hit : cms(activity, "综合").getData()) {
            assertTrue(hit.title.contains("城市"));
        }
        for (SearchByesitem hit : cms(activity, "图集").getData()) {
            assertEquals(2, hit.type);
        }
        for (SearchByesitem hit : cms(activity, "视频").getData()) {
            assertEquals(5, hit.type);
        }
        assertEquals("城市观察", spider(activity).getData().get(0).spiderInfo.userNickName);
        SearchAppAdapter apps = (SearchAppAdapter) list(tab(activity, "应用")).getAdapter();
        assertEquals(2, apps.getData().size());
        // The first app row is read from its bound view, so the adapter's rendering is checked and
        // not only its data.
        assertEquals("城市公交", ((TextView) row(tab(activity, "应用"), 0).findViewById(R.id.app_name)).getText().toString());

        // 火星 matches nothing, so each list must be emptied rather than keep the previous keyword's
        // hits.
        search(activity, "火星");
        TestServer.waitUntil(() -> cms(activity, "综合").getData().isEmpty());
        TestServer.waitUntil(() -> cms(activity, "视频").getData().isEmpty());
        TestServer.waitUntil(() -> spider(activity).getData().isEmpty());
        TestServer.waitUntil(() -> apps.getData().isEmpty());
        // The CMS and spider adapters show their own empty view, while the app tab shows its
        // loading view with a child tagged noContent.
        assertTrue(cms(activity, "视频").getEmptyView().isShown());
        assertTrue(spider(activity).getEmptyView().isShown());
        View appState = tab(activity, "应用").requireView().findViewById(R.id.mLoadingView);
        assertTrue(appState.isShown());
        assertTrue(appState.findViewWithTag("noContent").isShown());
    }

    @Test
    public void loadMoreStopsAtTheLastPageAndANewSearchPagesAgain() {
        SearchActivity activity = open();
        search(activity, "城市");
        Fragment all = tab(activity, "综合");
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 10);

        // The first drag loads page 2, three more hits for 13 in all.
        dragUpAtEnd(all);
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 13);
        // The last page: a further drag asks for no page 3.
        dragUpAtEnd(all);
        // pageIndex is still 2 after the extra drag, so page 2 was taken as the last one and no
        // page 3 was requested.
        assertEquals(2, (int) ReflectionHelpers.getField(all, "pageIndex"));

        // Repeating the search resets paging: the list goes back to ten and the next drag fetches
        // page 2 again.
        search(activity, "城市");
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 10);
        dragUpAtEnd(all);
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 13);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        SearchActivity activity = open();
        search(activity, "城市");
        Fragment all = tab(activity, "综合");
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 10);

        // Pointing the shared server URL at an address with nothing listening makes the next
        // request fail.
        DataInvokeUtil.ServerUrl = "http://127.0.0.1:1/";
        dragUpAtEnd(all);
        // After the failure pageIndex falls back to 1, so the failed page is not counted as
        // loaded.
        TestServer.waitUntil(() -> (int) ReflectionHelpers.getField(all, "pageIndex") == 1);
        // TestServer.start is called again before the retry, which then gets page 2 and the three
        // extra hits.
        TestServer.start();
        dragUpAtEnd(all);
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 13);
    }

    @Test
    public void aTapOnAHitOpensItThroughTheRouter() {
        SearchActivity activity = open();
        search(activity, "城市");
        TestServer.waitUntil(() -> cms(activity, "综合").getData().size() == 10);
        SearchByesitem hit = cms(activity, "综合").getData().get(0);

        // lastClickTime is set to 0 before each tap so an earlier tap's time has no effect on this
        // one.
        ReflectionHelpers.setStaticField(NewsItemClickUtils.class, "lastClickTime", 0L);
        row(tab(activity, "综合"), 0).performClick();
        // A CMS hit opens ImageTextDetailActivity with an ArticleItem in the data extra carrying
        // the hit's title and docId.
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        ArticleItem item = opened.getParcelableExtra("data");
        assertEquals(hit.title, item.getTitle());
        assertEquals(hit.docId, item.getId());

        // An app is a link: it opens in the web page.
        TestServer.waitUntil(() -> list(tab(activity, "应用")).getAdapter() != null);
        ReflectionHelpers.setStaticField(NewsItemClickUtils.class, "lastClickTime", 0L);
        row(tab(activity, "应用"), 0).performClick();
        // The web page is started through the application context rather than the activity, so it
        // is read from the application's shadow.
        opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewPageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://service.example.com/bus", opened.getStringExtra("url"));
    }

    @Test
    public void followFlipsTheAuthorAndTheServerKeepsIt() {
        // Resets the stub follow store so user 10001 starts without following author s1, whatever
        // earlier tests left.
        Follows.unfollow("10001", "s1");
        SearchActivity activity = open();
        search(activity, "城市");
        TestServer.waitUntil(() -> spider(activity).getData().size() == 5);
        SpiderArticleItem first = spider(activity).getData().get(0);
        assertEquals("s1", first.spiderInfo.userId);

        // A guest is sent to sign in, and nothing is followed; signed in, the author service is too.
        row(tab(activity, "天团"), 0).findViewById(R.id.btn_focus).performClick();
        // A guest's tap starts the login activity named in ModuleReferenceConfig and leaves
        // attention false.
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(ModuleReferenceConfig.LoginActivity, login.getComponent().getClassName());
        assertFalse(first.spiderInfo.attention);
        // The same login intent drives LoginByPasswordActivity; after it finishes, its RESULT_OK
        // is handed back to the search screen with no data.
        LoginByPasswordActivity signIn = Robolectric.buildActivity(LoginByPasswordActivity.class, login).setup().get();
        ((EditText) signIn.findViewById(R.id.login_user_name)).setText("zhangsan");
        ((EditText) signIn.findViewById(R.id.login_password)).setText("123456");
        signIn.findViewById(R.id.login_submit).performClick();
        TestServer.waitUntil(signIn::isFinishing);
        shadowOf(activity).receiveResult(login, Activity.RESULT_OK, null);
        // Waits for the stored user to carry a CMS access token before the follow is tried again.
        TestServer.waitUntil(() -> UserInfo.getUserInfo(app).getCmsAccessToken() != null);

        row(tab(activity, "天团"), 0).findViewById(R.id.btn_focus).performClick();
        // Following sets attention on every item by the same author, not only the tapped one, and
        // the stub server records it.
        TestServer.waitUntil(() -> first.spiderInfo.attention);
        assertTrue(Follows.follows("10001", "s1"));
        for (SpiderArticleItem item : spider(activity).getData()) {
            assertEquals("s1".equals(item.spiderInfo.userId), item.spiderInfo.attention);
        }
        // The rebound row's button text matches the followed state.
        assertEquals("已关注", ((TextView) row(tab(activity, "天团"), 0).findViewById(R.id.btn_focus)).getText().toString());

        search(activity, "城市");
        // A new search yields new item objects, and the first one still shows followed, so the
        // state comes back from the server.
        TestServer.waitUntil(() -> spider(activity).getData().get(0) != first);
        assertTrue(spider(activity).getData().get(0).spiderInfo.attention);

        // A second tap unfollows both on screen and on the server.
        row(tab(activity, "天团"), 0).findViewById(R.id.btn_focus).performClick();
        TestServer.waitUntil(() -> !spider(activity).getData().get(0).spiderInfo.attention);
        assertFalse(Follows.follows("10001", "s1"));

        // The author's page.
        row(tab(activity, "天团"), 0).findViewById(R.id.author_layout).performClick();
        // Tapping the author area opens MediaAuthorDetailActivity, which fills the author name on
        // its own; it matches the spider item's nickname.
        Intent author = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaAuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        MediaAuthorDetailActivity page = Robolectric.buildActivity(MediaAuthorDetailActivity.class, author).setup().get();
        TextView name = page.findViewById(R.id.author_name);
        TestServer.waitUntil(() -> name.getText().length() > 0);
        assertEquals("城市观察", name.getText().toString());
    }
}
