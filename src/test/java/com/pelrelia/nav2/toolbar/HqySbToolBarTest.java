/*
 * Builds HqySbToolBar from top_bar JSON and checks its layout, the screens and page actions its
 * controls trigger, and its points badges. toolBar parses the JSON into a Navigate with is_top_bar
 * set, adds a fresh bar to a new root in the activity, and updates it. The stored user is cleared
 * after each test so that a sign-in does not carry into the next one.
 */
package com.pelrelia.nav2.toolbar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.ixnevex.reslib.R;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;
import com.ixnevex.reslib.enums.ToolBarActionF5OrTop;
import com.ixnevex.reslib.model.TopBarItem;
import com.ixnevex.reslib.view.plugin.BarIntegralView;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.Views;
import com.pelrelia.app.user.model.UserInfo;
import com.pelrelia.nav2.XUserView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Users;

@RunWith(RobolectricTestRunner.class)
public class HqySbToolBarTest {

    /**
     * This is a field initialiser, and JUnit makes a new instance for each test, so each test gets
     * its own activity.
     */
    private final AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();

    /** Records the top bar's refresh and top actions. */
    static class Page implements ToolBarActionF5OrTop {
        /**
         * Counts each call. The refresh test expects one f5 and no gun.
         */
        int refreshed;
        int toTop;

        @Override
        public void f5() {
            refreshed++;
        }

        @Override
        public void gun() {
            toTop++;
        }
    }

    private HqySbToolBar toolBar(String topBar, Object frag) throws Exception {
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        HqySbToolBar bar = new HqySbToolBar(host);
        root.addView(bar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        Navigate navigate = new Navigate();
        Nav2ParserKt.parse(navigate, new JSONObject("{\"is_top_bar\":1,\"top_bar\":" + topBar + "}"));
        // frag receives the bar's page actions. The tests pass a Page to count them, or null where
        // no such control is clicked.
        bar.update(navigate, frag, true);
        return bar;
    }

    @After
    public void signOut() {
        UserInfo.loginOut(host);
    }

    @Test
    public void barIsBuiltFromTopBarAndItsClicksOpenTheirScreens() throws Exception {
        Page page = new Page();
        HqySbToolBar bar = toolBar("{\"left\":[{\"type\":\"member\",\"content\":\"m\"},{\"type\":\"logo\",\"content\":\"r\",\"click\":\"refresh\"}],"
                + "\"middle\":[{\"type\":\"searchBox\",\"content\":\"s\",\"search_range\":0}],"
                + "\"right\":[{\"type\":\"text\",\"content\":\"t\",\"click\":\"third_link\",\"url\":\"http://x/a\"},"
                + "{\"type\":\"unknown\",\"content\":\"u\"},{\"type\":\"searchBtn\",\"content\":\"b\",\"search_range\":1}],"
                + "\"bottom\":[{\"type\":\"searchBox\",\"content\":\"low\"}]}", page);

        // Each control's content description is its item's content string, so each one is found by
        // that letter.
        View member = find(bar, "m");
        View refresh = find(bar, "r");
        View link = find(bar, "t");
        View searchButton = find(bar, "b");
        // Idling the main looper lets the layout pass run, so the positions checked below are set.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(member instanceof XUserView);
        // Left controls line up from the start in list order, right ones from the end.
        assertTrue(member.getRight() > 0 && refresh.getLeft() >= member.getRight());
        assertTrue(searchButton.getRight() <= link.getLeft() && link.getRight() == bar.getWidth());
        // A search box shows its content as the hint.
        assertEquals("s", ((TextView) find(bar, "s")).getHint().toString());
        // An item of unknown type adds no view.
        assertNull(find(bar, "u"));
        // The bottom search box makes the bar higher by its row.
        int barHeight = host.getResources().getDimensionPixelSize(R.dimen.top_action_bar_height);
        // The bottom search row adds its height on top of the normal bar height, so the total goes
        // beyond the base plus dimen30.
        assertTrue(bar.getLayoutParams().height > barHeight + host.getResources().getDimensionPixelSize(R.dimen.dimen30));

        find(bar, "s").performClick();
        Intent search = shadowOf(host).getNextStartedActivity();
        assertEquals("com.ixnevex.appfactory.activity.search.SearchActivity", search.getComponent().getClassName());
        // search_range 0 opens search with flag false, and the search button's range 1 gives true.
        assertFalse(search.getBooleanExtra("flag", true));
        searchButton.performClick();
        assertTrue(shadowOf(host).getNextStartedActivity().getBooleanExtra("flag", false));

        member.performClick();
        assertEquals("com.ixnevex.appfactory.activity.UserCeneterHomeActivity",
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());

        link.performClick();
        Intent web = shadowOf(host).getNextStartedActivity();
        assertEquals("com.ixnevex.newsmodule.activity.WebViewPageActivity", web.getComponent().getClassName());
        // third_link passes the item's url as the url query parameter of the web page's data URI.
        assertEquals("http://x/a", web.getData().getQueryParameter("url"));

        refresh.performClick();
        assertEquals(1, page.refreshed);
        // Clicking refresh calls the page's f5 and not its gun.
        assertEquals(0, page.toTop);
    }

    @Test
    public void pointsBadgeShowsTheSignedInUsersPointsOfItsKind() throws Exception {
        TestServer.start();
        HqySbToolBar bar = toolBar("{\"right\":[{\"type\":\"integral\",\"content\":\"n\",\"click\":\"normal_integral\"},"
                + "{\"type\":\"integral\",\"content\":\"s\",\"click\":\"study_integral\"},{\"type\":\"integral\",\"content\":\"a\"}]}", null);
        // No user is stored yet, so the badge keeps its placeholder text.
        bar.getIntegral();
        assertEquals("积分:—", points(bar, "n"));

        signIn(host, "10001", Users.signIn(Users.find("10001")));
        bar.getIntegral();
        // Each badge fills in from its own request, so all three must change before their values
        // are read.
        TestServer.waitUntil(() -> !"积分:—".equals(points(bar, "n")) && !"积分:—".equals(points(bar, "s"))
                && !"积分:—".equals(points(bar, "a")));
        // The normal points are the server's balance (member.json's 120, moved by sign-ins and tips); study 35.
        int normal = Users.integral("10001");
        assertEquals("积分:" + normal, points(bar, "n"));
        assertEquals("积分:35", points(bar, "s"));
        // The badge with no click type shows the sum of the normal and study points.
        assertEquals("积分:" + (normal + 35), points(bar, "a"));

        // A token the server did not give that user: no points.
        assertFalse(TestServer.memberIntegral(Users.signIn(Users.find("10002")), "10001", 1).state);
    }

    @Test
    public void aMemberIconWhoseLogoFailedBeforeItHadParamsIsSizedOnceAndThenDrawn() {
        TopBarItem item = new TopBarItem();
        item.setType("member");
        XUserView icon = new XUserView(host);
        icon.setTopBarItem(item);
        icon.loadConfigLogo();
        FrameLayout root = new FrameLayout(host);
        host.setContentView(root);
        root.addView(icon);
        // The first pass sizes the icon and redraws; the next ones draw.
        assertTrue(icon.getViewTreeObserver().dispatchOnPreDraw());
        assertEquals(host.getResources().getDimensionPixelSize(R.dimen.top_action_bar_height), icon.getLayoutParams().width);
        // false means no listener cancelled this draw, so the sized icon now draws. The true above
        // meant that draw was cancelled and rescheduled.
        assertFalse(icon.getViewTreeObserver().dispatchOnPreDraw());
    }

    private static void signIn(Context context, String userid, String token) {
        UserInfo user = new UserInfo();
        user.setUserid(userid);
        user.setToken(token);
        // The preferences file and key the app reads its signed-in user from, which the badge
        // request in the points test depends on.
        context.getSharedPreferences("pelrelia_user", Context.MODE_PRIVATE).edit()
                .putString("user", JSON.toJSONString(user)).commit();
    }

    private static String points(HqySbToolBar bar, String description) {
        // Reads the badge's inner TextView, which holds both the label and the value.
        return ((BarIntegralView) find(bar, description)).textView.getText().toString();
    }

    private static View find(View view, String description) {
        // A depth-first search from view, with view itself included. It returns null when nothing
        // matches.
        return Views.byDescription(view, description);
    }
}
