/*
 * Checks the side-bar nav fragment shown for a catalog of nav type "49". Its left list names the
 * catalog and its sub-catalogs, and the chosen row's content shows on the right as a child
 * NewsListWidthBannerFragment. open builds the catalog through Pages and shows the fragment in a
 * fresh activity made in setUp. shown finds the one visible child page, and choose taps a row and
 * drains the main looper. The tests cover switching rows and coming back, a fragment removed
 * before its reply, and a catalog with no sub-catalogs.
 */
package com.ixnevex.newsmodule.fragment.cebian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CebianFragmentTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /** The side-bar nav of a catalog, as the home makes it for a nav of type "49". */
    private CebianFragment open(String catid, String name) {
        CatalogItem catalog = Pages.catalog(catid, "49");
        catalog.setCatname(name);
        return Pages.show(activity, new CebianFragment(), catalog);
    }

    /**
     * Reads only the children the RecyclerView has laid out, in child order, which is why callers
     * first wait on getChildCount.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.text_name)).getText().toString());
        }
        return names;
    }

    /** The content pane's page that is shown (one at a time). */
    private static NewsListWidthBannerFragment shown(CebianFragment fragment) {
        NewsListWidthBannerFragment shown = null;
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            if (!page.isHidden()) {
                // Fails the test if more than one child page is visible at once.
                assertEquals(null, shown);
                shown = (NewsListWidthBannerFragment) page;
            }
        }
        return shown;
    }

    private static int rows(NewsListWidthBannerFragment page) {
        return ((ListView) page.getView().findViewById(R.id.newsListView)).getCount();
    }

    private static void choose(RecyclerView list, int row) {
        list.getChildAt(row).performClick();
        // Idling runs the fragment transaction and any other work the click posted before the next
        // check.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listsTheCatalogAndItsSubCatalogsAndShowsTheChosenRowsContentKeptAcrossChoices() {
        CebianFragment fragment = open("105", "频道");
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        // Three rows: the catalog itself, then its two sub-catalogs.
        TestServer.waitUntil(() -> list.getChildCount() == 3);
        assertEquals(List.of("频道", "本地", "视频"), rows(list));

        // The catalog itself is chosen first; its articles fill the right.
        NewsListWidthBannerFragment own = shown(fragment);
        assertEquals("105", own.getArguments().getString("id"));
        TestServer.waitUntil(() -> rows(own) == 2);

        choose(list, 1);
        NewsListWidthBannerFragment local = shown(fragment);
        assertEquals("106", local.getArguments().getString("id"));
        TestServer.waitUntil(() -> rows(local) == 3);
        View chosen = list.getChildAt(1);
        // The chosen row is marked by a darker name color and a visible flag, and the unchosen
        // first row's flag is gone.
        assertEquals(Color.parseColor("#FF333333"), ((TextView) chosen.findViewById(R.id.text_name)).getCurrentTextColor());
        assertEquals(View.VISIBLE, chosen.findViewById(R.id.view_flag).getVisibility());
        assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.view_flag).getVisibility());

        // Coming back shows the page made before, with its list, and makes no new one.
        choose(list, 0);
        assertSame(own, shown(fragment));
        assertEquals(2, rows(own));
        // One page per row chosen so far, so returning to row 0 added none.
        assertEquals(2, fragment.getChildFragmentManager().getFragments().size());
        assertTrue(local.isHidden());
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_flag).getVisibility());
    }

    @Test
    public void aSideBarClosedBeforeItsReplyTakesNoReply() throws InterruptedException {
        List<Throwable> errors = new ArrayList<>();
        // Errors that RxJava can't deliver to a subscriber go to this list instead of the default
        // handler, so the test can check that none came.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            CebianFragment closed = open("105", "频道");
            // commitNow removes the first fragment at once, right after it was opened, while its
            // request may still be pending.
            activity.getSupportFragmentManager().beginTransaction().remove(closed).commitNow();
            // A second fragment for the same catalog is opened and awaited, which gives the server
            // time to answer both requests.
            RecyclerView list = open("105", "频道").getView().findViewById(R.id.recyclerView);
            TestServer.waitUntil(() -> list.getChildCount() == 3);
            // Extra time for the removed fragment's reply to arrive; idling then runs any callback
            // it posted.
            Thread.sleep(200);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of(), errors);
        } finally {
            // Reset in finally so the handler doesn't carry over into other tests.
            RxJavaPlugins.reset();
        }
    }

    @Test
    public void aCatalogWithoutSubCatalogsIsListedAloneWithItsContent() {
        CebianFragment fragment = open("101", "首页");
        RecyclerView list = fragment.getView().findViewById(R.id.recyclerView);
        TestServer.waitUntil(() -> list.getChildCount() == 1);
        assertEquals(List.of("首页"), rows(list));
        assertEquals("101", shown(fragment).getArguments().getString("id"));
        // Outside a second-level nav the line above the list shows.
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.topLine).getVisibility());
    }
}
