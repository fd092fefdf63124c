/*
 * Covers the short-video grid and the player it opens. SmallVideoGridActivity is started through
 * its own startActivity for catalog 102 and searched for rows by title, and a tap on the second
 * video opens TikTokActivity with the list. The player screen is then paged to check which video
 * plays and that leaving a page stops its player. Destroying the screen must release both a paged
 * player and one that was never started. A second test checks how a later page of the grid
 * fragment is reported to its adapter.
 */
package com.ixnevex.newsmodule.fragment.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chinamcloud.project.shanshipin.activity.TikTokActivity;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.activity.SmallVideoGridActivity;
import com.ixnevex.newsmodule.fragment.video.vod.SmallVideoNewsListFragment;
import com.ixnevex.newsmodule.utils.SimpleVideoPlayer;
import com.ixnevex.testing.Pages;
import com.ixnevex.testing.TestServer;
import com.ixnevex.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class SmallVideoGridTest {

    /**
     * Measures and lays the list out at 1080 by 1920 on each call, then returns the holder of the
     * first attached row with that title, or null while none is bound, which makes it usable as a
     * wait condition.
     */
    private static RecyclerView.ViewHolder row(RecyclerView list, String title) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.smallVideoTitle);
            if (text != null && title.contentEquals(text.getText())) {
                return list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    /** "More" of the short-video strip: the grid of catalog 102's videos; a tap plays one, and its player pages through them. */
    @Test
    public void gridOfTheServersVideosAndATapPlaysOne() throws Exception {
        String base = TestServer.start().baseUrl();
        CatalogItem catalog = new CatalogItem();
        catalog.setCatid("102");
        SmallVideoGridActivity.startActivity(RuntimeEnvironment.getApplication(), "短视频", "102", catalog);
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        SmallVideoGridActivity grid = Robolectric.buildActivity(SmallVideoGridActivity.class, opened).setup().get();
        assertEquals("短视频", ((TextView) grid.findViewById(R.id.smallVideoGridTitle)).getText().toString());
        RecyclerView list = grid.findViewById(R.id.recyclerView);
        // The rows show once the reply has been bound; the grid is laid out again until then.
        TestServer.waitUntil(() -> row(list, "视频：城市一分钟 第1期") != null && row(list, "视频：城市一分钟 第2期") != null);
        RecyclerView.ViewHolder first = row(list, "视频：城市一分钟 第1期");
        RecyclerView.ViewHolder second = row(list, "视频：城市一分钟 第2期");
        // Equal tops, with the first further left, put the two videos side by side in one row of
        // the grid.
        assertEquals(first.itemView.getTop(), second.itemView.getTop());
        assertTrue(first.itemView.getLeft() < second.itemView.getLeft());

        second.itemView.performClick();
        Intent play = shadowOf(grid).getNextStartedActivity();
        assertEquals(TikTokActivity.class.getName(), play.getComponent().getClassName());
        // At least seven videos are handed to the player screen: the grid's list rather than the
        // tapped video alone.
        assertTrue(play.getParcelableArrayListExtra("list").size() >= 7);
        // Only 2001 to 2003 get media info, the three videos this test plays; the shadow player
        // needs it to prepare a source.
        for (int id = 2001; id <= 2003; id++) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "videos/" + id + ".mp4"), new ShadowMediaPlayer.MediaInfo(60_000, 0));
        }
        ActivityController<TikTokActivity> screen = Robolectric.buildActivity(TikTokActivity.class, play).setup();
        TikTokActivity tikTok = screen.get();
        // The tapped second video is the one shown and playing first.
        IjkMediaPlayer player = shownPlaying(tikTok, base, 2);

        // Paging on plays the third and stops the second; paging back to the first plays it.
        ViewPager2 pager = tikTok.findViewById(R.id.tiktokPager);
        // false jumps to the page without a smooth scroll, so idling is enough to settle it.
        pager.setCurrentItem(2, false);
        shownPlaying(tikTok, base, 3);
        assertFalse(player.isPlaying());
        pager.setCurrentItem(0, false);
        shownPlaying(tikTok, base, 1);

        // A page given its video waits for play(); closing the screen releases its players.
        SimpleVideoPlayer page = new SimpleVideoPlayer(tikTok);
        page.setData(base + "videos/2002.mp4", null);
        shadowOf(Looper.getMainLooper()).idle();
        IjkMediaPlayer waiting = ReflectionHelpers.getField(page, "mediaPlayer");
        assertFalse(waiting.isPlaying());
        // The screen goes through pause, stop and destroy in the order Android calls them.
        screen.pause().stop().destroy();
        // END is the shadow MediaPlayer's state after release, reached here through each
        // IjkMediaPlayer's field named player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ReflectionHelpers.<MediaPlayer>getField(waiting, "player")).getState());
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(ReflectionHelpers.<MediaPlayer>getField(player, "player")).getState());
    }

    /** With pages of four, the second page's three videos are told to the grid as added after the four. */
    @Test
    public void aLaterPageIsInsertedAfterTheRowsShown() {
        TestServer.start();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SmallVideoNewsListFragment grid = new SmallVideoNewsListFragment();
        // Set before the fragment is shown, so the first request already asks for four.
        grid.perPageSize = 4;
        Pages.show(host, grid, Pages.catalog("102", null));
        TestServer.waitUntil(() -> grid.recyclerAdapter.getItemCount() == 4);
        // Recording starts after the first page, so only the later page's insertion is seen.
        List<Integer> inserted = Views.insertions(grid.recyclerAdapter);
        grid.onLoadMore(grid.refreshLayout);
        TestServer.waitUntil(() -> grid.recyclerAdapter.getItemCount() == 7);
        assertEquals(List.of(4, 3), inserted);
    }

    /** The shown page: the title and the playing video of the grid's video number n. */
    private static IjkMediaPlayer shownPlaying(TikTokActivity tikTok, String base, int n) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("视频：城市一分钟 第" + n + "期", ((TextView) tikTok.findViewById(R.id.item_detail_title)).getText().toString());
        IjkMediaPlayer player = ReflectionHelpers.getField(tikTok.findViewById(R.id.tiktokPlayer), "mediaPlayer");
        // The address is "200" followed by n, so n = 2 gives videos/2002.mp4, within the 2001 to
        // 2003 range given media info above.
        assertEquals(base + "videos/200" + n + ".mp4", player.getDataSource());
        assertTrue(player.isPlaying());
        return player;
    }
}
