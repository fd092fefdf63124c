/*
 * Checks the news list of a catalog of type "1" against the test server. It covers how image-text,
 * group-photo and live rows are built and opened, paging at the list's end up to the last page, a
 * reload after sign-in that marks followed authors, and showing the first page from the cache when
 * the server can't be reached. setUp starts the server, turns on the type labels and makes a fresh
 * host activity, and open shows the fragment through Pages. dragUpAtEnd scrolls to the last row
 * and sends an upward drag to the refresh layout, and replyTime waits for a reply that should not
 * come.
 */
package com.ixnevex.newsmodule.fragment.newslist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.ixnevex.model.eventbus.event.LoginEvent;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.ImageTextDetailActivity;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;
import com.pelrelia.app.user.model.UserInfo;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NewsListWidthBannerFragmentTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        // What the start sets from the server's config: the type labels are on.
        AppFactoryGlobalConfig.ServerAppConfigInfo config = new AppFactoryGlobalConfig.ServerAppConfigInfo();
        config.isopen_list_icon = 1;
        AppFactoryGlobalConfig.setAppServerConfigInfo(config);
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private NewsListWidthBannerFragment open(String catid) {
        return Pages.show(activity, new NewsListWidthBannerFragment(), Pages.catalog(catid, "1"));
    }

    private static void settle() {
        // Runs main-looper tasks due within the next 100 ms, so callbacks posted by a reply or a
        // scroll take effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The texts shown in the row, in view order. */
    private static List<String> texts(View view, List<String> out) {
        // Walks the tree depth first, so texts come in view order; a hidden group is skipped with
        // all its children, and any TextView subclass counts.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
        return out;
    }

    /** Gives a request, if one was sent, the time to be answered. */
    private static void replyTime() {
        try {
            // Real time passes so a request, if one was sent, can be answered; settle then runs
            // what the reply posted.
            Thread.sleep(500);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        settle();
    }

    /** What a user does at the end of the list: drags it further up. */
    private static void dragUpAtEnd(NewsListWidthBannerFragment fragment) {
        ListView list = fragment.listView;
        // Selecting the last row scrolls the list to its end, and settle lets that scroll happen
        // before the drag.
        list.setSelection(list.getCount() - 1);
        settle();
        long t = SystemClock.uptimeMillis();
        // One gesture with a shared down time: down at y 400, a move to y 200 and up there, a
        // 200-pixel drag upward.
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    @Test
    public void showsTheCatalogsRowsByTypeWithTitlesLabelsAndImagePlaceholders() {
        NewsListWidthBannerFragment fragment = open("101");
        TestServer.waitUntil(() -> fragment.listView.getCount() == 10);
        settle();

        ListView list = fragment.listView;
        // At least three rows must be laid out for the checks on children 0 to 2.
        assertTrue(list.getChildCount() >= 3);
        // Image-text row: title, source, date and comments, image with its placeholder.
        View first = list.getChildAt(0);
        assertEquals(List.of("市区新增三条公交线路 下周一起运营", "本地新闻", "2026-12-22", "1评论"),
                texts(first, new ArrayList<>()));
        ImageView image = first.findViewById(R.id.mImageView);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertNotNull(image.getDrawable());
        // Group-photo row: its own layout, the type label, three photo placeholders and the count.
        View photos = list.getChildAt(1);
        assertEquals(List.of("图说城市：冬日湖畔的清晨", "12图", "图集", "本地新闻", "2026-12-23", "2评论"),
                texts(photos, new ArrayList<>()));
        assertNotNull(((ImageView) photos.findViewById(R.id.groupImage3)).getDrawable());
        // Live row: big poster, start time and the live label.
        assertEquals(List.of("新年音乐会现场直播", "2026-12-31 19:30", "直播", "本地新闻", "2026-12-24", "3评论"),
                texts(list.getChildAt(2), new ArrayList<>()));

        // A tap opens the article's detail screen with the article.
        list.performItemClick(first, 0, 0);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageTextDetailActivity.class.getName(), opened.getComponent().getClassName());
        // The first row's article, id 1001, travels in the intent as a parcelable under "data".
        assertEquals(1001, ((ArticleItem) opened.getParcelableExtra("data")).getId());
    }

    @Test
    public void reachingTheEndLoadsTheNextPageAndTheLastPageEndsTheList() {
        NewsListWidthBannerFragment fragment = open("101");
        TestServer.waitUntil(() -> fragment.listView.getCount() == 10);

        dragUpAtEnd(fragment);
        TestServer.waitUntil(() -> fragment.listView.getCount() == 20);
        // Ten rows per page so far: 20 rows means page 2 was loaded.
        assertEquals(2, fragment.pageIndex);

        dragUpAtEnd(fragment);
        // The third page brings three rows, 23 in all, the last at index 22.
        TestServer.waitUntil(() -> fragment.listView.getCount() == 23);
        assertEquals("市民热线留言板", ((ArticleItem) fragment.listView.getItemAtPosition(22)).getTitle());

        // Page 3 of 3 was the last: the end asks for nothing more.
        dragUpAtEnd(fragment);
        // Nothing should be sent, so there is no count to wait on; a fixed wait, then a check that
        // neither page nor rows changed.
        replyTime();
        assertEquals(3, fragment.pageIndex);
        assertEquals(23, fragment.listView.getCount());
    }

    @Test
    public void signingInReloadsTheListWithTheAuthorsTheUserFollows() {
        NewsListWidthBannerFragment fragment = open("101");
        TestServer.waitUntil(() -> fragment.listView.getCount() == 10);
        // Row 6's author, s1, is not followed before signing in.
        ArticleItem followed = (ArticleItem) fragment.listView.getItemAtPosition(6);
        assertEquals("s1", followed.getSpiderId());
        assertEquals(0, followed.getSpiderStatus());

        UserInfo user = new UserInfo();
        user.setUserid("100");
        user.setToken("t100");
        user.setSpider_userid("u100");
        user.setCmsAccessToken("cms100");
        // The user is written as JSON under key "user" of the pelrelia_user preferences, committed
        // at once, before the event that makes the fragment reload.
        activity.getSharedPreferences("pelrelia_user", Context.MODE_PRIVATE).edit()
                .putString("user", JSON.toJSONString(user)).commit();
        EventBus.getDefault().post(new LoginEvent());

        // The reload brings new items; the server says the user follows s1 and not s2.
        TestServer.waitUntil(() -> ((ArticleItem) fragment.listView.getItemAtPosition(6)).getSpiderStatus() == 1);
        ArticleItem notFollowed = (ArticleItem) fragment.listView.getItemAtPosition(0);
        assertEquals("s2", notFollowed.getSpiderId());
        assertEquals(0, notFollowed.getSpiderStatus());
    }

    @Test
    public void theFirstPageIsShownFromTheCacheWhileTheServerCantBeReached() {
        NewsListWidthBannerFragment first = open("102");
        TestServer.waitUntil(() -> first.listView.getCount() == 7);

        // A port nothing listens on, so requests to the server fail from here on.
        DataInvokeUtil.ServerUrl = "http://127.0.0.1:1/";
        NewsListWidthBannerFragment again = open("102");
        // No wait: the seven cached rows are in the list as soon as the fragment is shown.
        assertEquals(7, again.listView.getCount());
        assertEquals("视频：城市一分钟 第1期", ((ArticleItem) again.listView.getItemAtPosition(0)).getTitle());
    }
}
