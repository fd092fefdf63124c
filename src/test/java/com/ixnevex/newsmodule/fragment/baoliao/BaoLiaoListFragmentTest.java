/*
 * Robolectric tests for the tip-off list fragment built for a catalog of type 36. They cover the
 * first page and loading more by drag, blocking senders and single tip-offs, reporting, an offline
 * start from cache, and opening the detail with a history record for a signed-in user. Each test
 * opens the fragment through the app's module factory, waits for the first ten items, then acts
 * through rows, the more sheet or simulated touches. Blocks persist in the "baoliao_block" shared
 * preferences, and a signed-in user's blocks are also left out by the server.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.baoliao.list.list.BaoNiaoListItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.model.utils.AppModuleUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoListFragment;
import com.ixnevex.newsmodule.fragment.nav2.BaseRecyclerListFragment;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.Views;
import com.pelrelia.app.user.model.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.Histories;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoListFragmentTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The page of the tip-off nav (type "36") of the stand-in server's navigation, catalog 103. */
    private BaoLiaoListFragment open() {
        // The factory picks the fragment class from the catalog type, hence the cast; 103 is the
        // catalog id used for the tip-off list.
        CatalogItem nav = new CatalogItem();
        nav.setCatid("103");
        nav.setCatalog_type("36");
        BaoLiaoListFragment fragment = (BaoLiaoListFragment) AppModuleUtils.getViewContentFragment(activity, nav);
        // commitNow creates the view at once, and the 300 ms settle lets the first request start.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle(300);
        return fragment;
    }

    private void signIn(String userId) {
        UserInfo user = new UserInfo();
        user.setUserid(userId);
        user.setToken("token-" + userId);
        UserInfo.saveUserInfo(activity, user);
    }

    private static void settle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static List<String> senders(BaoLiaoListFragment fragment) {
        List<String> names = new ArrayList<>();
        for (BaoNiaoListItem item : fragment.recyclerAdapter.getData()) {
            names.add(item.getUid());
        }
        return names;
    }

    /** The row view of the item at position (the list's header is row 0). */
    private static View row(BaoLiaoListFragment fragment, int position) {
        RecyclerView list = fragment.recyclerView;
        // Adapter positions are shifted by one for the header. Scrolling first makes the holder
        // exist, since findViewHolderForAdapterPosition returns null for positions not laid out.
        list.scrollToPosition(position + 1);
        settle(10);
        return list.findViewHolderForAdapterPosition(position + 1).itemView;
    }

    /** What a user does at the end of the list: drags it further up. */
    static void dragUpAtEnd(BaseRecyclerListFragment<?> fragment) {
        // Scrolls to the last adapter position (the item count includes the header), then far past
        // it, so the list is pinned at its end.
        fragment.recyclerView.scrollToPosition(fragment.recyclerAdapter.getItemCount());
        settle(10);
        fragment.recyclerView.scrollBy(0, 10_000);
        long t = SystemClock.uptimeMillis();
        // A down at y 400, a move to y 200 and an up form a 200 px upward drag on the refresh
        // layout at the list's end.
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, 200, 0));
        fragment.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 200, 0));
    }

    /** Opens the row's more menu and picks the action (0 block the sender, 1 block the tip-off, 2 report). */
    private static void more(BaoLiaoListFragment fragment, int position, int action) {
        row(fragment, position).findViewById(R.id.moreIcon).performClick();
        // Actions are read by child index from the latest dialog, so the sheet's order of 0, 1 and
        // 2 is what this helper relies on.
        ViewGroup actions = ShadowDialog.getLatestDialog().findViewById(R.id.sheetItems);
        actions.getChildAt(action).performClick();
        settle(10);
    }

    @Test
    public void listsTheTipOffsAndLoadsMoreAtTheEnd() {
        BaoLiaoListFragment fragment = open();
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);

        View first = row(fragment, 0);
        assertEquals("城南小李", ((TextView) first.findViewById(R.id.baoniaoren)).getText().toString());
        assertEquals("#路况#", ((TextView) first.findViewById(R.id.baoniaoTitle)).getText().toString());
        ViewGroup media = first.findViewById(R.id.mediaGrid);
        assertEquals(2, media.getChildCount());

        // Insertion notices are recorded from here on, before the drag, so the load-more's notice
        // is captured.
        List<Integer> inserted = Views.insertions(fragment.recyclerAdapter);
        dragUpAtEnd(fragment);
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 14);
        assertEquals(14, fragment.recyclerAdapter.getItem(13).getId());
        // The list is told of the four rows added after the ten.
        assertEquals(List.of(10, 4), inserted);
        assertEquals("傍晚的江边跑步的人越来越多了，大家注意安全。",
                ((TextView) row(fragment, 13).findViewById(R.id.baoniaobiaoti)).getText().toString());
    }

    @Test
    public void blockingAPersonHidesTheirTipOffsAndBlockingATipOffHidesIt() {
        BaoLiaoListFragment fragment = open();
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);

        // Blocking the first row's sender removes every item from u1, two of the ten here, which
        // leaves eight.
        more(fragment, 0, 0);
        assertFalse(senders(fragment).contains("u1"));
        assertEquals(8, fragment.recyclerAdapter.getItemCount());

        // Blocking the tip-off now at row 0 removes only that item, and the next one, id 3, moves
        // to the top.
        more(fragment, 0, 1);
        assertEquals(7, fragment.recyclerAdapter.getItemCount());
        assertEquals(3, fragment.recyclerAdapter.getItem(0).getId());

        // The blocks stay: the feed opened again leaves them out.
        BaoLiaoListFragment again = open();
        // A new fragment instance still shows seven, so both kinds of block outlive the fragment
        // that made them.
        TestServer.waitUntil(() -> again.recyclerAdapter.getItemCount() == 7);
        assertFalse(senders(again).contains("u1"));
    }

    @Test
    public void aSignedInUsersBlocksAreLeftOutByTheServer() {
        signIn("reader1");
        BaoLiaoListFragment fragment = open();
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);
        more(fragment, 1, 0);

        // Another phone of the same user: a full first page without the blocked sender.
        activity.getSharedPreferences("baoliao_block", 0).edit().clear().commit();
        BaoLiaoListFragment again = open();
        TestServer.waitUntil(() -> again.recyclerAdapter.getItemCount() == 10);
        assertFalse(senders(again).contains("u2"));
    }

    @Test
    public void aReportIsAnswered() {
        BaoLiaoListFragment fragment = open();
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);

        more(fragment, 0, 2);
        settle(10);
        ViewGroup reasons = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView()
                .findViewById(android.R.id.content);
        ((ViewGroup) reasons.getChildAt(0)).getChildAt(2).performClick();
        TestServer.waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals("举报成功，我们会尽快核实处理", ShadowToast.getTextOfLatestToast());
        // A report keeps the item in the list, unlike the two block actions.
        assertEquals(10, fragment.recyclerAdapter.getItemCount());
    }

    @Test
    public void theFirstPageIsShownFromTheCacheWhenTheServerCannotBeReached() {
        BaoLiaoListFragment fragment = open();
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);

        // Points the base URL at port 1 on the loopback address, so requests from here on cannot
        // reach the test server.
        DataInvokeUtil.ServerUrl = "http://127.0.0.1:1/";
        BaoLiaoListFragment offline = open();
        // Checked right after open, with no wait, so these ten items come from the cache written
        // by the earlier load.
        assertEquals(10, offline.recyclerAdapter.getItemCount());
        assertEquals("u1", offline.recyclerAdapter.getItem(0).getUid());
        // After a second, the failed refresh must not have cleared the cached rows.
        settle(1000);
        assertEquals(10, offline.recyclerAdapter.getItemCount());
    }

    @Test
    public void aTapOpensTheDetailAndASignedInUsersHistoryGetsIt() {
        signIn("reader2");
        BaoLiaoListFragment fragment = open();
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);

        // Row 3 holds the tip-off with id 4, which must arrive as the detail's long extra.
        row(fragment, 3).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4L, intent.getLongExtra("id", 0));
        // The test waits because the history entry reaches the server after the click returns.
        TestServer.waitUntil(() -> !Histories.of("reader2").isEmpty());
        assertEquals("美景", Histories.of("reader2").get(0).optString("title"));
    }
}
