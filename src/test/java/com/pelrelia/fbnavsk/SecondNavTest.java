/*
 * Shows SecondNav and NestedNav pages for catalogs of the test server and checks their tab strip
 * and pager. open hosts the page with the catalog arguments and waits until the sub-catalogs have
 * come back and built contentFragmentAdapter. title then reaches one tab through the
 * MagicIndicator's CommonNavigator. The two kinds of page differ in how they keep their pages
 * clear of the tabs and in when the first page is chosen.
 */
package com.pelrelia.fbnavsk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.NestedNav;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;
import com.pelrelia.nav2.fragment.HqyNavFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecondNavTest {

    private FragmentActivity activity;

    @Before
    public void setUp() {
        TestServer.start();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private <T extends SecondNav> T open(T nav, String catid) {
        Pages.show(activity, nav, Pages.catalog(catid, null));
        // The adapter stays null until the sub-catalog reply arrives, so its presence marks the
        // page as loaded.
        TestServer.waitUntil(() -> nav.contentFragmentAdapter != null);
        return nav;
    }

    private static TextView title(SecondNav nav, int index) {
        MagicIndicator indicator = nav.getView().findViewById(R.id.magicIndicator);
        return (TextView) ((CommonNavigator) indicator.getNavigator()).getPagerTitleView(index);
    }

    @Test
    public void showsTheSubCatalogsAsTabsWithTextOrImageTitlesAndSwitchesPages() {
        SecondNav nav = open(new SecondNav(), "108");
        // Catalog 108 has three sub-catalogs, each with one tab and one page.
        assertEquals(3, nav.contentFragmentAdapter.getCount());
        // A text title in the tab's colours; the chosen one first.
        TextView news = title(nav, 0);
        assertEquals("要闻", news.getText().toString());
        // The first tab starts chosen, so it shows the selected colour. After the switch below, it
        // turns to #666666.
        assertEquals(Color.parseColor("#d81e06"), news.getCurrentTextColor());
        // Style "3": an image in place of the text.
        TextView video = title(nav, 1);
        assertTrue(video instanceof ImageSimplePagerTitleView);
        assertEquals("", video.getText().toString());
        // Index 2 of getCompoundDrawables is the right-hand drawable, where the image title is
        // drawn.
        assertNotNull(video.getCompoundDrawables()[2]);
        // A special-effect tab: its text, with its icon when it has one.
        assertTrue(title(nav, 2) instanceof ImageColorTransitionPagerTitleView);
        assertEquals("本地", title(nav, 2).getText().toString());

        title(nav, 2).performClick();
        // Idling lets the pager finish the switch before the current item is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, nav.viewPager.getCurrentItem());
        // Each page's arguments carry its own sub-catalog id, which is 106 for the third tab.
        assertEquals("106", nav.contentFragmentAdapter.getItem(2).getArguments().getString("id"));
        assertEquals(Color.parseColor("#d81e06"), title(nav, 2).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), news.getCurrentTextColor());
        // The pages start below the tabs.
        int tabs = nav.getView().findViewById(R.id.table_layout).getLayoutParams().height;
        // SecondNav keeps its pages clear of the tabs with top padding equal to the tab bar's
        // height.
        assertEquals(tabs, nav.getView().findViewById(R.id.secondViewPagerContainer).getPaddingTop());
    }

    @Test
    public void aNestedNavIsChosenAtOnceAndPlacesItsPagesBelowTheTabsByMargin() {
        NestedNav nav = open(new NestedNav(), "105");
        // 105's sub-catalogs: 本地 and 视频.
        assertEquals("本地", title(nav, 0).getText().toString());
        View pages = nav.getView().findViewById(R.id.secondViewPagerContainer);
        int tabs = nav.getView().findViewById(R.id.table_layout).getLayoutParams().height;
        // NestedNav does the same with a top margin instead, and no padding.
        assertEquals(0, pages.getPaddingTop());
        assertEquals(tabs, ((RelativeLayout.LayoutParams) pages.getLayoutParams()).topMargin);
        // Chosen as its pages are set: the first page is told it is chosen.
        assertTrue(((HqyNavFragment) nav.contentFragmentAdapter.getItem(0)).hadChoosed);
    }
}
