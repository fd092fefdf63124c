/*
 * Drives the rank screen end to end. The screen is opened through its own startActivity from a
 * bare host, the started intent is replayed into a real BaoLiaoRankActivity, and its list fragment
 * is found in baoliaoContent. The test checks the order and texts of the first rows and that a tap
 * opens the detail screen with the item's id. It then checks that a failed load at the end is
 * rolled back before a later load adds three rows.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoRankActivity;
import com.ixnevex.newsmodule.fragment.baoliao.frag.BaoLiaoRankListFragment;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoRankActivityTest {

    @Test
    public void theRankListShowsTheMostLikedFirstATapOpensTheDetailAndMoreLoadAtTheEnd() {
        TestServer.start();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BaoLiaoRankActivity.startActivity(host, "爆料排行榜", "103");
        Intent intent = shadowOf(host).getNextStartedActivity();
        BaoLiaoRankActivity activity = Robolectric.buildActivity(BaoLiaoRankActivity.class, intent).setup().get();
        // Advances the main looper by 300 ms so tasks posted during setup run before the fragment
        // is looked up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        BaoLiaoRankListFragment fragment = (BaoLiaoRankListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.baoliaoContent);
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 10);

        assertEquals("爆料排行榜", ((TextView) activity.findViewById(R.id.baoliaoTitle)).getText().toString());
        assertEquals(3, fragment.recyclerAdapter.getItem(0).getId());
        assertEquals(9, fragment.recyclerAdapter.getItem(1).getId());
        // Adapter position 1 holds getItem(0), id 3, as the rank "1" and the detail's id 3 show,
        // so positions run one ahead of item indexes.
        View first = fragment.recyclerView.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("1", ((TextView) first.findViewById(R.id.text_rank)).getText().toString());
        assertEquals("152", ((TextView) first.findViewById(R.id.baoniaodianzanshu)).getText().toString());

        first.findViewById(R.id.card_view).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(BaoLiaoDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(3L, detail.getLongExtra("id", 0));

        // A load at the end that fails keeps the rows shown, and the next one loads the rest.
        List<Integer> inserted = Views.insertions(fragment.recyclerAdapter);
        DataInvokeUtil.ServerUrl = "http://127.0.0.1:1/";
        BaoLiaoListFragmentTest.dragUpAtEnd(fragment);
        // pageIndex is 2 right after the drag and drops back to 1 only once the request to the
        // unreachable address has failed.
        assertEquals(2, fragment.pageIndex);
        TestServer.waitUntil(() -> fragment.pageIndex == 1);
        assertEquals("", fragment.currentState);
        TestServer.start();
        BaoLiaoListFragmentTest.dragUpAtEnd(fragment);
        TestServer.waitUntil(() -> fragment.recyclerAdapter.getItemCount() == 13);
        // 10 then 3: the three new rows are reported as inserted after the ten already shown.
        assertEquals(List.of(10, 3), inserted);
    }
}
