/*
 * Robolectric tests of the home screen, run against the TestServer's replies. Each test starts the
 * server, builds HomeActivity and waits for the nav tabs before acting. The tests cover the tab
 * bar and each nav's top bar, switching navs by tab, drawer menu and home button, and a nav's
 * sub-catalog tabs. They also cover the page picked by a nav's type through
 * ModuleReferenceConfig.moduleRefence, and the first-start consent dialog.
 */
package com.ixnevex.appfactory.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.ixnevex.appfactory.R;
import com.ixnevex.appfactory.activity.sign.UserAgreementDetailActivity;
import com.ixnevex.appfactory.dialog.UserPrivacyDialog;
import com.ixnevex.appfactory.view.HomeNavigateLinearV2;
import com.ixnevex.appfactory.view.HomeNavigateLinerRadioGroup;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;
import com.ixnevex.reslib.util.ModuleReferenceConfig;
import com.ixnevex.reslib.view.plugin.BarIntegralView;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.Views;
import com.pelrelia.fbnavsk.SecondNav;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void homeShowsTopBarTabsAndFirstNavAndSwitchesByTabDrawerAndHomeClick() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeNavigateLinerRadioGroup tabs = home.findViewById(R.id.homeTabs);
        // The tabs are built asynchronously from the navigation reply, so each test waits for the
        // first child before asserting.
        TestServer.waitUntil(() -> tabs.getChildCount() > 0);

        assertEquals("新闻", AppFactoryGlobalConfig.getAppServerConfigInfo(home).app_title);
        assertEquals(5, tabs.getChildCount());
        assertEquals("首页", tabTitle(tabs, 0).getText().toString());
        // The checked and unchecked titles have different colours, so comparing both shows which
        // tab was drawn as selected.
        assertEquals(0xFFD81E06, tabTitle(tabs, 0).getCurrentTextColor());
        assertEquals(0xFF666666, tabTitle(tabs, 1).getCurrentTextColor());
        assertChecked(tabs, 0);
        // The first nav's top bar: search box, member, refresh and the points of nobody.
        assertNotNull(find(home, "搜索新闻"));
        assertNotNull(find(home, "刷新"));
        assertEquals("积分:—", ((BarIntegralView) find(home, "积分")).textView.getText().toString());
        // The first nav's type maps to the banner news list, so the content fragment's class name
        // must equal that mapped name.
        assertEquals(ModuleReferenceConfig.NewsListWidthBannerFragment,
                home.getSupportFragmentManager().findFragmentById(R.id.homeContent).getClass().getName());

        tabs.getChildAt(2).performClick();
        assertChecked(tabs, 2);
        assertNotNull(find(home, "学习积分"));
        // Switching nav replaces the top bar: the third nav's bar has the points entry and no
        // search box.
        assertNull(find(home, "搜索新闻"));

        // The member button opens the drawer; its entry "频道" picks the nav and closes it.
        find(home, "我的").performClick();
        idle();
        // The drawer opens by animation. idle runs the posted work, and settle draws a frame so
        // that isDrawerOpen reports the final state.
        settle(home);
        DrawerLayout drawer = home.findViewById(R.id.homeDrawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        ListView menu = home.findViewById(R.id.mLeftMenuList);
        // Menu position 1 picks the second nav, checks its tab and closes the drawer.
        menu.performItemClick(null, 1, 1);
        idle();
        settle(home);
        assertChecked(tabs, 1);
        assertNotNull(find(home, "回首页"));
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // The top bar's home click goes back to the home nav.
        find(home, "回首页").performClick();
        idle();
        assertChecked(tabs, 0);
        assertNotNull(find(home, "搜索新闻"));

        // "我的" has its top bar switched off.
        tabs.getChildAt(3).performClick();
        // A nav without a top bar hides the whole holder, not only its children.
        assertEquals(View.GONE, home.findViewById(R.id.homeToolBarHolder).getVisibility());
    }

    @Test
    public void aNavWithSecondNavigationShowsItsSubCatalogsAsTabsEachWithItsOwnArticles() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        HomeNavigateLinerRadioGroup tabs = home.findViewById(R.id.homeTabs);
        TestServer.waitUntil(() -> tabs.getChildCount() > 0);
        // "首页" (type "1", no second navigation) shows its type's page; "区县" (type "1" too) its sub-catalogs.
        assertEquals(ModuleReferenceConfig.NewsListWidthBannerFragment,
                home.getSupportFragmentManager().findFragmentById(R.id.homeContent).getClass().getName());
        // The fifth tab's content is a SecondNav. Its adapter exists only after the sub-catalog
        // reply, hence the wait.
        tabs.getChildAt(4).performClick();
        SecondNav nav = (SecondNav) home.getSupportFragmentManager().findFragmentById(R.id.homeContent);
        TestServer.waitUntil(() -> nav.contentFragmentAdapter != null);
        MagicIndicator indicator = nav.getView().findViewById(R.id.magicIndicator);
        CommonNavigator titles = (CommonNavigator) indicator.getNavigator();
        assertEquals("城区", ((TextView) titles.getPagerTitleView(0)).getText().toString());
        assertEquals("县域", ((TextView) titles.getPagerTitleView(1)).getText().toString());

        ((View) titles.getPagerTitleView(1)).performClick();
        idle();
        // Clicking the second title moves the pager to page 1, and each page is a fragment with
        // its own list.
        assertEquals(1, nav.viewPager.getCurrentItem());
        ListView list = nav.contentFragmentAdapter.getItem(1).getView().findViewById(R.id.newsListView);
        // That sub-catalog's articles arrive asynchronously, two of them, in the server's order.
        TestServer.waitUntil(() -> list.getCount() == 2);
        assertEquals("县域：高山茶园迎来丰收", ((ArticleItem) list.getItemAtPosition(0)).getTitle());
        assertEquals("县域：乡村公路全线贯通", ((ArticleItem) list.getItemAtPosition(1)).getTitle());
    }

    /** A nav page that counts the top bar's refreshes. */
    public static class CountingPage extends Fragment implements ToolBarActionF5OrTop {
        int refreshed;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return new View(inflater.getContext());
        }

        @Override
        public void f5() {
            refreshed++;
        }

        @Override
        public void gun() {
        }
    }

    @Test
    public void chosenNavsPageIsMadeByItsTypeAndTheTopBarRefreshesIt() {
        // Maps type 1 to CountingPage and type 36 to a class that does not exist. The previous
        // values are kept so that the finally block can restore this shared static map for later
        // tests.
        String page = ModuleReferenceConfig.moduleRefence.put("1", CountingPage.class.getName());
        String tipOffs = ModuleReferenceConfig.moduleRefence.put("36", "com.ixnevex.newsmodule.NoSuchPage");
        try {
            TestServer.start();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            HomeNavigateLinerRadioGroup tabs = home.findViewById(R.id.homeTabs);
            TestServer.waitUntil(() -> tabs.getChildCount() > 0);

            CountingPage shown = (CountingPage) home.getSupportFragmentManager().findFragmentById(R.id.homeContent);
            // The page gets its nav's catalog as the parcelable argument "catalog", carrying the
            // first nav's id and name.
            CatalogItem catalog = shown.getArguments().getParcelable("catalog");
            assertEquals("101", catalog.getCatid());
            assertEquals("首页", catalog.getNavigate().name);
            // The top bar's refresh calls f5 on the shown page exactly once.
            find(home, "刷新").performClick();
            assertEquals(1, shown.refreshed);

            // A type whose page is not in the build: the content area shows nothing.
            tabs.getChildAt(2).performClick();
            assertTrue(shown.isHidden());
            // The old page is hidden rather than removed, and nothing is added for the missing
            // class, so the content area still holds one child.
            assertEquals(1, ((ViewGroup) home.findViewById(R.id.homeContent)).getChildCount());
        } finally {
            ModuleReferenceConfig.moduleRefence.put("1", page);
            ModuleReferenceConfig.moduleRefence.put("36", tipOffs);
        }
    }

    @Test
    public void firstStartAsksConsentRefusalClosesAndAgreementIsKept() {
        TestServer.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A fresh start has no stored consent, so the privacy dialog is showing right after setup.
        assertTrue(dialog instanceof UserPrivacyDialog && dialog.isShowing());
        TextView privacy = dialog.findViewById(R.id.text_privacy);
        // The first two clickable spans open UserAgreementDetailActivity with EXTRA_TYPE 0 and
        // then 1.
        ClickableSpan[] links = ((Spanned) privacy.getText()).getSpans(0, privacy.getText().length(), ClickableSpan.class);
        for (int type = 0; type < 2; type++) {
            links[type].onClick(privacy);
            Intent text = shadowOf(home).getNextStartedActivity();
            assertEquals(UserAgreementDetailActivity.class.getName(), text.getComponent().getClassName());
            assertEquals(type, text.getIntExtra(UserAgreementDetailActivity.EXTRA_TYPE, -1));
        }
        dialog.findViewById(R.id.text_not_agree).performClick();
        // Refusing finishes home. The next start shows the dialog again, which the following lines
        // rely on.
        assertTrue(home.isFinishing());

        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_i_known).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A third start adds no dialog, because the latest one is still the one agreed to, so the
        // consent outlives the activity.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    private static void idle() {
        // Runs main-looper tasks that fall due within one second of simulated time, which covers
        // the posted work and animations these tests wait on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Draws a frame after the animations' time, which settles the drawer where it slid to. */
    private static void settle(HomeActivity home) {
        View root = home.getWindow().getDecorView();
        // Drawing the decor view into a throwaway bitmap of its own size runs one draw pass.
        root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        idle();
    }

    private static TextView tabTitle(HomeNavigateLinerRadioGroup tabs, int index) {
        return tabs.getChildAt(index).findViewById(R.id.tv_nav_common_title);
    }

    private static void assertChecked(HomeNavigateLinerRadioGroup tabs, int index) {
        for (int i = 0; i < tabs.getChildCount(); i++) {
            // Exactly the tab at index may be checked, and the message names the failing tab.
            assertEquals("tab " + i, i == index, ((HomeNavigateLinearV2) tabs.getChildAt(i)).isChecked());
        }
    }

    /** The shown view with that content description, or null. */
    private static View find(HomeActivity home, String description) {
        // The search covers only the top-bar holder, so the result depends on which nav's bar is
        // showing.
        return Views.byDescription(home.findViewById(R.id.homeToolBarHolder), description);
    }
}
