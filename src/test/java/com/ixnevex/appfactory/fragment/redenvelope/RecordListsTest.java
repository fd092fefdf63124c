/*
 * Runs two paged record screens against the local test server and checks how their rows grow. The
 * received red-envelope list and the withdrawal list each load a first page of 10 rows and append
 * more when scrolled to the end. The red-envelope screen also swaps its rows when another status
 * tab is chosen. A shared helper checks that a load-more that failed is retried for the same page
 * once the server answers again.
 */
package com.ixnevex.appfactory.fragment.redenvelope;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.invite.InviteActivityTest;
import com.ixnevex.appfactory.model.RedEnvelopeListData;
import com.ixnevex.appfactory.model.WithdrawListData;
import com.ixnevex.reslib.util.DataInvokeUtil;
import com.ixnevex.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecordListsTest {

    @Before
    public void setUp() {
        // Starts the test server before each test so that signing in and page loads have something
        // to reach.
        TestServer.start();
    }

    @Test
    public void receivedRedEnvelopesPageThroughByStatus() {
        InviteActivityTest.signIn("zhangsan", "123456");
        MyReceivedRedEnvelopeActivity activity = Robolectric.buildActivity(MyReceivedRedEnvelopeActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recordList);
        // waitUntil polls until the first page of 10 rows has arrived.
        TestServer.waitUntil(() -> activity.getRows().size() == 10);

        // A scroll far longer than the list reaches its end, which asks for the next page; 10 + 3
        // = 13 rows means this user has 13 envelopes in the default tab.
        list.scrollBy(0, 100000);
        TestServer.waitUntil(() -> activity.getRows().size() == 13);
        for (RedEnvelopeListData.RedEnvelope row : activity.getRows()) {
            // The default tab lists only status 0 envelopes.
            assertEquals(0, row.status);
        }

        activity.findViewById(R.id.tabWithdrawn).performClick();
        // Four rows, not 13 + 4, shows that the tab switch replaces the list instead of appending
        // to it.
        TestServer.waitUntil(() -> activity.getRows().size() == 4);
        assertEquals(1, activity.getRows().get(0).status);
    }

    @Test
    public void withdrawalRecordsPageThrough() {
        InviteActivityTest.signIn("zhangsan", "123456");
        WithdrawalsRecordActivity activity = Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recordList);
        TestServer.waitUntil(() -> activity.getRows().size() == 10);
        assertEquals("5.00", activity.getRows().get(0).money);

        list.scrollBy(0, 100000);
        // 10 rows from the first page plus 2 from the second gives 12, and the last row, index 11,
        // is the oldest record.
        TestServer.waitUntil(() -> activity.getRows().size() == 12);
        assertEquals("16.00", activity.getRows().get(11).money);
    }

    /** A load-more that fails (no network) is retried by the next scroll to the end, for the same page. */
    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        InviteActivityTest.signIn("zhangsan", "123456");
        retryLoadsTheMissedPage(Robolectric.buildActivity(MyReceivedRedEnvelopeActivity.class).setup().get(), 13);
        retryLoadsTheMissedPage(Robolectric.buildActivity(WithdrawalsRecordActivity.class).setup().get(), 12);
    }

    /**
     * all is the row count expected once the missed second page has finished loading.
     */
    private static void retryLoadsTheMissedPage(RefreshListActivity<?, ?> activity, int all) {
        RecyclerView list = activity.findViewById(R.id.recordList);
        TestServer.waitUntil(() -> activity.getRows().size() == 10);
        // Points requests at a local port where the load-more cannot succeed, so the next page
        // fails.
        DataInvokeUtil.ServerUrl = "http://127.0.0.1:1/";
        list.scrollBy(0, 100000);
        // Waits for the failed request to finish before the server is restored, so the retry
        // cannot overlap it.
        TestServer.waitUntil(() -> !activity.getLoading());
        // Starting the server again points requests back at it, which is what lets the retry
        // succeed.
        TestServer.start();
        // Moving off the end first makes the next scroll a fresh arrival at the end of the list.
        list.scrollBy(0, -100);
        list.scrollBy(0, 100000);
        // Ending at the full count, 13 or 12, means the missed second page was fetched rather than
        // skipped.
        TestServer.waitUntil(() -> activity.getRows().size() == all);
    }
}
