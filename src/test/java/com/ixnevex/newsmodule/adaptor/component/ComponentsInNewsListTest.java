/*
 * Robolectric tests that load a banner news list for catalog 107 from the local test server and
 * check its component rows: types 31, 27, 30, 28, 32 and 24, per the comments. They check what
 * each row shows, where its taps lead, how rows rebind to new components, the member card's event
 * bus registration, and the short-video player helper. setUp waits until the adapter holds six
 * rows, so every test indexes rows 0 to 5 in that fixed order. Taps go through a helper that
 * resets the router's click throttle, and started intents are read from the activity's shadow.
 */
package com.ixnevex.newsmodule.adaptor.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ShowSwitch;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoRankActivity;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.newslist.NewsListWidthBannerFragment;
import com.ixnevex.newsmodule.utils.NewsItemClickUtils;
import com.ixnevex.newsmodule.utils.SimpleVideoUtil;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.GlobalSwitch;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ComponentsInNewsListTest {

    /**
     * The controller is kept, not only the activity, so the player test can drive pause, stop and
     * destroy.
     */
    private ActivityController<FragmentActivity> host;
    private FragmentActivity activity;
    private NewsListWidthBannerFragment fragment;
    private ListView list;

    @Before
    public void setUp() {
        TestServer.start();
        // The short-video strip plays its first video once it is laid out.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        // Installs an empty server config before the fragment is created, so components read a
        // config object rather than whatever the global held before.
        AppFactoryGlobalConfig.setAppServerConfigInfo(new AppFactoryGlobalConfig.ServerAppConfigInfo());
        host = Robolectric.buildActivity(FragmentActivity.class).setup();
        activity = host.get();
        fragment = Pages.show(activity, new NewsListWidthBannerFragment(), Pages.catalog("107", "1"));
        list = fragment.getView().findViewById(R.id.newsListView);
        // Six adapter rows mark the response as parsed and bound. The extra 100 ms idle lets
        // posted layout work run, such as the strip starting its first video.
        TestServer.waitUntil(() -> list.getCount() == 6);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * Builds a detached row with no convertView, so each call inflates and binds afresh. Unlike
     * list.getChildAt, such a row is not attached to the list.
     */
    private View row(int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Collects the text of every visible, non-empty TextView depth first, and skips a whole
     * subtree under any view that is not VISIBLE. For example, a row with a visible title and a
     * hidden date gives just the title.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        // The loop condition also tests instanceof, so a plain view ends the recursion without a
        // cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    private Intent tap(View view) {
        // The router takes one tap in 1.5 s.
        ReflectionHelpers.setStaticField(NewsItemClickUtils.class, "lastClickTime", 0L);
        view.performClick();
        // This is null when the click started nothing, so callers that chain getComponent or
        // getParcelableExtra fail right there.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theComponentsShowTheServersDataAndTheirTapsOpenTheirTargets() {
        // 31: two headlines; a tap on the small one opens its article.
        View headlines = row(0);
        assertEquals(List.of("全市重点项目集中开工", "冬季供暖保障有序推进"), texts(headlines, new ArrayList<>()));
        assertEquals("冬季供暖保障有序推进", tap(headlines.findViewById(R.id.text_small_title))
                .<com.ixnevex.model.news.ArticleItem>getParcelableExtra("data").getTitle());

        // 27: the title, "more" and the three featured articles, as the news list lays out its row.
        View featured = list.getChildAt(1);
        // containsAll only requires these five texts to be present, in any order, among whatever
        // else the row shows.
        assertTrue(texts(featured, new ArrayList<>()).containsAll(List.of("精华推荐", "更多精华>",
                "老街改造后重新开放", "市民服务热线升级", "社区食堂开进老小区")));

        // 30: one article card.
        View card = row(2);
        assertTrue(texts(card, new ArrayList<>()).containsAll(List.of("雪后古城别样美", "2026-12-22")));
        assertEquals("雪后古城别样美", tap(card)
                .<com.ixnevex.model.news.ArticleItem>getParcelableExtra("data").getTitle());

        // 28: signed out, dashes; a tap asks to sign in.
        View member = row(3);
        // Five texts in depth-first order: value, label, value, label, value.
        assertEquals(List.of("—", "积分", "—", "答题次数", "—"), texts(member, new ArrayList<>()));
        assertTrue(tap(member.findViewById(R.id.layout_content)).getComponent().getClassName().contains("Login"));

        // 32: the short videos and the "more" tile; a video opens the player at it, "more" the grid.
        View videos = row(4);
        assertEquals("短视频", ((TextView) videos.findViewById(R.id.jinghuaTitle)).getText().toString());
        Component32Holder strip = (Component32Holder) videos.getTag();
        // Three adapter items, the last being the "more" tile. That is why the player gets a list
        // of two and position 2 opens the grid.
        assertEquals(3, strip.getAdapter().getItemCount());
        strip.getAdapter().getClick().onItemClick(1);
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), player.getComponent().getClassName());
        // The tapped position 1 is passed through unchanged as the player's start index.
        assertEquals(1, player.getIntExtra("index", -1));
        assertEquals(2, player.getParcelableArrayListExtra("list").size());
        strip.getAdapter().getClick().onItemClick(2);
        assertEquals("com.ixnevex.newsmodule.activity.SmallVideoGridActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // 24: the tip-off rank carousel; "all rank" opens the rank list of the component's nav.
        View rank = row(5);
        assertEquals("爆料排行", ((TextView) rank.findViewById(R.id.text_rank)).getText().toString());
        assertEquals(2, ((androidx.recyclerview.widget.RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        Intent all = tap(rank.findViewById(R.id.text_all_rank));
        assertEquals(BaoLiaoRankActivity.class.getName(), all.getComponent().getClassName());
    }

    /**
     * Gives the row an exact width of 1080 px and an unbounded height, then lays it out at its
     * measured height, so a rebind is checked on a row with real size.
     */
    private static void layOut(View row) {
        row.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, 1080, row.getMeasuredHeight());
    }

    private static ComponentItem component(String json) throws JSONException {
        return new ComponentItem().parse(new JSONObject(json));
    }

    /** A row's view bound again to another component of its type, as a recycled row is. */
    @Test
    public void aRowBoundToAnotherComponentShowsThatComponent() throws JSONException {
        // 31: the new headlines, and a tap opens the new one.
        View headlines = row(0);
        ((Component31Holder) headlines.getTag()).bindViewHolder(component(
                "{\"element\":[{\"type\":1,\"title\":\"甲\"},{\"type\":1,\"title\":\"乙\"}]}"));
        // Only the new titles may appear, so no text from the first binding can linger in the
        // recycled view.
        assertEquals(List.of("甲", "乙"), texts(headlines, new ArrayList<>()));
        assertEquals("乙", tap(headlines.findViewById(R.id.text_small_title))
                .<com.ixnevex.model.news.ArticleItem>getParcelableExtra("data").getTitle());

        // 24: the new rank list; one without other_field still opens the rank list.
        View rank = row(5);
        ((Component24Holder) rank.getTag()).setViewHolderData(component("{\"title_type\":1,\"show_more\":1,"
                + "\"navigate_id\":103,\"element\":[{\"id\":3,\"nickName\":\"北岸小赵\",\"content\":\"桥下积水\"}]}"));
        // One element in gives one rank item out. The JSON has no other_field, which the tap below
        // must tolerate.
        assertEquals(1, ((androidx.recyclerview.widget.RecyclerView) rank.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals(BaoLiaoRankActivity.class.getName(), tap(rank.findViewById(R.id.text_all_rank)).getComponent().getClassName());

        // 30: a component without its own switch (the app's switches off) leaves the list's switch,
        // the first component's, alone.
        Component30Holder card = (Component30Holder) row(2).getTag();
        // The switch object is captured before binding, and the assertion reads the same object
        // afterwards.
        ShowSwitch listSwitch = card.getMShowSwitch();
        // Turned off globally, so that any copy from the app's switches would flip the list's flag
        // to false.
        GlobalSwitch.allowShowPublishDate = false;
        card.bindViewHolder(component("{\"element\":[{\"type\":1,\"title\":\"丙\"}]}"));
        assertTrue(listSwitch.allowShowPublishDate);

        // 32: a strip without a title row, then one with; and one without videos is laid out.
        View videos = row(4);
        Component32Holder strip = (Component32Holder) videos.getTag();
        // Laying out before and after the rebind checks that a strip with an empty element array
        // can still measure and lay out.
        layOut(videos);
        strip.bindViewHolder(component("{\"title_type\":3,\"element\":[]}"));
        layOut(videos);
        // title_type 3 hides the title container, while 1 shows it. With type 2 and an empty
        // title, the text view shows empty rather than keeping the previous title.
        assertEquals(View.GONE, strip.getTitleContainer().getVisibility());
        strip.bindViewHolder(component("{\"title_type\":1,\"title\":\"微视频\",\"element\":[]}"));
        assertEquals(View.VISIBLE, strip.getTitleContainer().getVisibility());
        strip.bindViewHolder(component("{\"title_type\":2,\"title\":\"\",\"element\":[]}"));
        assertEquals("", strip.getTitleText().getText().toString());
    }

    @Test
    public void theMemberCardFollowsSignInOnlyWhileItsListIsShown() {
        // Selecting position 3 makes the member row an attached child of the list, which is the
        // row whose holder is then looked up.
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Component28Holder member = null;
        // The last matching child wins. If none matches, member stays null.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).getTag() instanceof Component28Holder) {
                member = (Component28Holder) list.getChildAt(i).getTag();
            }
        }
        assertTrue(EventBus.getDefault().isRegistered(member));
        // Only the fragment is removed and the activity stays alive, yet the holder must be
        // unregistered.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        assertFalse(EventBus.getDefault().isRegistered(member));
    }

    /** The strip's player fits a square video into a 16:9 box, frees the player of a video left, and lets go with the screen. */
    @Test
    public void theStripsPlayerFitsItsVideoAndIsFreed() {
        // Every data source reports a 60 s duration, so the shadow player can prepare any URL
        // given to it.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        SimpleVideoUtil util = new SimpleVideoUtil(activity);
        FrameLayout box = new FrameLayout(activity);
        // The box is measured at 1600 x 900, a 16:9 frame. A 480 x 480 video fitted inside scales
        // to the box height, giving a 900 x 900 surface.
        box.measure(View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY));
        util.setData(box, "http://127.0.0.1/videos/2001.mp4", null);
        // The wrapped MediaPlayer is read through two private fields, mediaPlayer then player, so
        // renaming either breaks this test.
        MediaPlayer first = ReflectionHelpers.getField(ReflectionHelpers.getField(util, "mediaPlayer"), "player");
        // The size callback is invoked by hand with a square 480 x 480 size to drive the fitting
        // code.
        ReflectionHelpers.<MediaPlayer.OnVideoSizeChangedListener>getField(first, "mOnVideoSizeChangedListener")
                .onVideoSizeChanged(first, 480, 480);
        ViewGroup.LayoutParams surface = ReflectionHelpers.<View>getField(util, "surfaceView").getLayoutParams();
        assertEquals(List.of(900, 900), List.of(surface.width, surface.height));

        // Setting a second source must release the first player, which puts its shadow in the END
        // state.
        util.setData(box, "http://127.0.0.1/videos/2002.mp4", null);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer second = ReflectionHelpers.getField(ReflectionHelpers.getField(util, "mediaPlayer"), "player");
        // Tearing down the host must release the current player and stop listening for phone
        // state, leaving LISTEN_NONE.
        host.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(second).getState());
        assertEquals(PhoneStateListener.LISTEN_NONE, shadowOf(activity.getSystemService(TelephonyManager.class)).getEventFlags());
    }
}
