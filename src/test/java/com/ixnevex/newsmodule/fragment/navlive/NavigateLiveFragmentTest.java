/*
 * Plays a channel's guide against its live player. NavigateLiveFragment is given a channel id and
 * yesterday's date, and its first child fragment is the guide, a RecyclerView of programs. Tapping
 * a row of a past date switches the player to that program's replay, and tapping today's live row
 * goes back to the live stream. Reloading the same date keeps live marked. layout forces a measure
 * and layout so rows get view holders, and assertPlays drains the main looper before reading the
 * player.
 */
package com.ixnevex.newsmodule.fragment.navlive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.testing.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class NavigateLiveFragmentTest {

    /** Yesterday's guide of channel tv1 under its live player; a replay tap plays it, and today's live row goes back to live. */
    @Test
    public void guideListsADateAndAReplayReachesTheParent() {
        String base = TestServer.start().baseUrl();
        // Gives every data source a 60-second length and no preparation delay, so the shadow
        // player can prepare any address.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(NavigateLiveProgramFragment.VideoID, "tv1");
        // LocalDate.toString gives the ISO form yyyy-MM-dd.
        args.putString(NavigateLiveProgramFragment.Date, LocalDate.now().minusDays(1).toString());
        NavigateLiveFragment parent = new NavigateLiveFragment();
        parent.setArguments(args);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, parent).commitNow();
        NavigateLiveProgramFragment guide = (NavigateLiveProgramFragment) parent.getChildFragmentManager().getFragments().get(0);
        RecyclerView list = guide.getView().findViewById(R.id.programList);
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        assertEquals("朝闻天下", row(list, 2, R.id.programName));
        assertEquals("07:00", row(list, 2, R.id.programTime));
        TextView playing = parent.getView().findViewById(R.id.navLivePlaying);
        // The player view keeps its IjkMediaPlayer in a field named mediaPlayer, read here by
        // reflection.
        IjkMediaPlayer player = ReflectionHelpers.getField(parent.getView().findViewById(R.id.navLivePlayer), "mediaPlayer");
        assertPlays(player, base + "live/tv1.m3u8");

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("回看：朝闻天下", playing.getText().toString());
        String yesterday = LocalDate.now().minusDays(1).format(DateTimeFormatter.BASIC_ISO_DATE);
        // The replay address joins the date as eight digits (BASIC_ISO_DATE) with the row's 07:00
        // start written as -0700.
        assertPlays(player, base + "replay/tv1/" + yesterday + "-0700.m3u8");
        assertEquals("回看中", row(list, 2, R.id.programState));

        guide.updateDate("tv1", LocalDate.now().toString());
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("回看：午夜新闻", playing.getText().toString());
        // The last row labeled 直播 is taken; if there were none, live would stay -1 and no holder
        // would be found for it below.
        int live = -1;
        for (int i = 0; i < 6; i++) {
            if ("直播".equals(row(list, i, R.id.programState))) {
                live = i;
            }
        }
        list.findViewHolderForAdapterPosition(live).itemView.performClick();
        assertEquals("直播：" + row(list, live, R.id.programName), playing.getText().toString());
        assertEquals("直播中", row(list, live, R.id.programState));
        assertPlays(player, base + "live/tv1.m3u8");

        // The same channel and date loaded again still shows live as chosen, not the replay tapped before.
        guide.updateDate("tv1", LocalDate.now().toString());
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        assertEquals("回看", row(list, 0, R.id.programState));
        assertEquals("直播中", row(list, live, R.id.programState));
    }

    /**
     * Idles first so work the tap or load posted on the main looper runs, then checks the address
     * and that the player is playing.
     */
    private static void assertPlays(IjkMediaPlayer player, String address) {
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(address, player.getDataSource());
        assertTrue(player.isPlaying());
    }

    /**
     * Lookups by adapter position need bound view holders, so the list is measured and laid out by
     * hand; 4000 pixels of height leaves room for the six rows at positions 0 to 5.
     */
    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String row(RecyclerView list, int position, int id) {
        // Lays out again on each read, since a click or reload may have rebound the rows.
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
