package com.ixnevex.newsmodule.adaptor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.NavigateActivity;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.view.LoopPager;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;
import com.pelrelia.fbnavsk.SecondNav;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class Component26HolderTest {

    private NavigateActivity activity;
    private SecondNav nav;
    private ListView list;

    /** The second nav 109, whose first page's list shows the banner as its first row. */
    @Before
    public void setUp() {
        // The server must be up before the activity starts, so the nav's first requests reach it.
        TestServer.start();
        activity = Robolectric.buildActivity(NavigateActivity.class).setup().get();
        nav = Pages.show(activity, new SecondNav(), Pages.catalog("109", null));
        // The nav's data arrives after setup returns; until then contentFragmentAdapter is null.
        TestServer.waitUntil(() -> nav.contentFragmentAdapter != null);
        list = nav.contentFragmentAdapter.getItem(0).getView().findViewById(R.id.newsListView);
        // One child means the banner row has been laid out.
        TestServer.waitUntil(() -> list.getChildCount() == 1);
    }

    private static int background(View view) {
        // Assumes a plain colour background; any other drawable throws ClassCastException here.
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    /** The banner's page with an image in it, as the image load would leave it. */
    private static void loaded(LoopPager banner, int page, int color) {
        // A one-colour bitmap leaves the palette one colour to find.
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ((ImageView) banner.getViewPager().getChildAt(page).findViewById(R.id.image_banner)).setImageBitmap(bitmap);
    }

    @Test
    public void theFirstBannerShowsItsTitlesOpensItsArticlesAndTintsTheNavFromItsImage() {
        View row = list.getChildAt(0);
        Component26Holder holder = (Component26Holder) row.getTag();
        LoopPager banner = row.findViewById(R.id.banner);

        // The first title and the counter; a paid article's title starts with the label.
        assertEquals("新年灯会今晚亮灯", ((TextView) row.findViewById(R.id.tv_banner_title)).getText().toString());
        assertEquals("1/2", ((TextView) row.findViewById(R.id.position)).getText().toString());
        // With smooth scrolling off, the page and its title change at once, with no animation to
        // idle.
        banner.getViewPager().setCurrentItem(1, false);
        assertEquals("付费 年度文化盛典回看", ((TextView) row.findViewById(R.id.tv_banner_title)).getText().toString());
        assertEquals("2/2", ((TextView) row.findViewById(R.id.position)).getText().toString());

        // A tap opens the page's article.
        ReflectionHelpers.setStaticField(NewsItemClickUtils.class, "lastClickTime", 0L);
        banner.getViewPager().getChildAt(0).performClick();
        assertEquals("新年灯会今晚亮灯", shadowOf(activity).getNextStartedActivity()
                .<ArticleItem>getParcelableExtra("data").getTitle());

        // Turning to a page whose image has loaded gives its colour to the list's refresh layout,
        // the nav's tab strip and the status bar, and hides the line under the tabs.
        int red = Color.rgb(216, 30, 6);
        // The palette's colour need not equal rgb(216, 30, 6) exactly, so the check below tests
        // ranges instead.
        loaded(banner, 0, red);
        // The pager is on page 1 after the title check, so this turn back to 0 is what picks up
        // the loaded image.
        banner.getViewPager().setCurrentItem(0, false);
        View tabs = nav.getView().findViewById(R.id.table_layout);
        // The tint arrives after the palette finishes, so wait for the strip to change from white.
        TestServer.waitUntil(() -> background(tabs) != Color.WHITE);
        int tint = holder.getCurrentColor().getRgb();
        assertTrue(Color.red(tint) > 180 && Color.green(tint) < 60 && Color.blue(tint) < 60);
        assertEquals(tint, background(tabs));
        assertEquals(tint, background(nav.contentFragmentAdapter.getItem(0).getView()));
        assertEquals(tint, activity.getWindow().getStatusBarColor());
        assertEquals(View.GONE, nav.getView().findViewById(R.id.table_bottom_divide).getVisibility());

        // Another page has the header's own look; back on the banner's page the colour returns.
        nav.viewPager.setCurrentItem(1, false);
        assertEquals(Color.WHITE, background(tabs));
        assertEquals(View.VISIBLE, nav.getView().findViewById(R.id.table_bottom_divide).getVisibility());
        nav.viewPager.setCurrentItem(0, false);
        // Idles 200 ms of looper time before checking that the banner page's colour is back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(tint, background(tabs));
    }

    /** Every page that the banner's pager holds now, with an image of that colour. */
    private static void loadedAll(LoopPager banner, int color) {
        for (int i = 0; i < banner.getViewPager().getChildCount(); i++) {
            loaded(banner, i, color);
        }
    }

    /** Idles the main looper for about a second of real time, long enough for a palette. */
    private static void settle() throws InterruptedException {
        // Real sleeps between idles let work running off the main looper finish and post its
        // result; 50 × 20 ms is about 1 s.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void theBannerTintsFromAnyPageAndKeepsToItsConfig() throws JSONException, InterruptedException {
        Component26Holder holder = (Component26Holder) list.getChildAt(0).getTag();
        LoopPager banner = list.getChildAt(0).findViewById(R.id.banner);
        View tabs = nav.getView().findViewById(R.id.table_layout);

        // Three pages turning every 5 s: the third page's image tints the nav.
        ComponentItem three = new ComponentItem().parse(new JSONObject("{\"other_field\":{\"is_auto\":1,\"keep_time\":5},"
                + "\"element\":[{\"title\":\"一\"},{\"title\":\"二\"},{\"title\":\"三\"}]}"));
        holder.bindViewHolder(three);
        // Only pages the pager currently holds have views to put an image in. Moving off page 0
        // first makes the turn to page 2 a real page change.
        banner.getViewPager().setCurrentItem(1, false);
        loadedAll(banner, Color.rgb(6, 30, 216));
        banner.getViewPager().setCurrentItem(2, false);
        TestServer.waitUntil(() -> background(tabs) != Color.WHITE);
        int tint = background(tabs);
        assertTrue(Color.blue(tint) > 180 && Color.red(tint) < 60);
        // 4.8 s is short of the 5 s period, so the pager still shows page 2. Another 0.4 s passes
        // it, and three pages wrap to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4800));
        assertEquals(2, banner.getViewPager().getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(0, banner.getViewPager().getCurrentItem());

        // A banner whose config turns auto play and discoloration off neither turns nor tints.
        ComponentItem still = new ComponentItem().parse(new JSONObject("{\"other_field\":{\"is_auto\":0,\"is_discoloration\":0},"
                + "\"element\":[{\"title\":\"一\"},{\"title\":\"二\"}]}"));
        holder.bindViewHolder(still);
        loadedAll(banner, Color.rgb(20, 200, 20));
        banner.getViewPager().setCurrentItem(1, false);
        settle();
        // With discoloration off, the green pages leave the earlier blue tint in place.
        assertEquals(tint, background(tabs));
        // 10 s is two of the earlier 5 s periods, yet with auto play off the page stays at 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(1, banner.getViewPager().getCurrentItem());
    }
}
