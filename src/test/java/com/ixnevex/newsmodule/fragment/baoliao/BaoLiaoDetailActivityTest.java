/*
 * Robolectric tests for the tip-off detail screen, opened with a long id extra and fed by the
 * local test server. They cover a tip-off with images, one with a single video, and an unknown id.
 * The open helper waits for the content layout to become visible, which marks a successful load.
 * The error case waits for the state view instead.
 */
package com.ixnevex.newsmodule.fragment.baoliao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.cloud.ijkplayersdk.video.VideoPlayer;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.activity.BaoLiaoDetailActivity;
import com.ixnevex.newsmodule.fragment.baoliao.adapter.BaoLiaoDetailAdapter;
import com.ixnevex.testing.TestServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class BaoLiaoDetailActivityTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /**
     * The id goes in as a long extra. The unknown-id test builds its own intent because the
     * content layout never appears there, and this helper would wait on it.
     */
    private static BaoLiaoDetailActivity open(long id) {
        Intent intent = new Intent().putExtra("id", id);
        BaoLiaoDetailActivity activity = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        TestServer.waitUntil(() -> activity.findViewById(R.id.detailContentLayout).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void showsTheTipOffWithItsImages() {
        BaoLiaoDetailActivity activity = open(4);

        assertEquals("路过的摄影师", ((TextView) activity.findViewById(R.id.baoniaoren)).getText().toString());
        assertEquals("#美景#", ((TextView) activity.findViewById(R.id.detailTitle)).getText().toString());
        assertEquals("今早的湖边起了薄雾，太阳出来的那一刻特别美。",
                ((TextView) activity.findViewById(R.id.detailContent)).getText().toString());
        RecyclerView media = activity.findViewById(R.id.detailMedia);
        BaoLiaoDetailAdapter adapter = (BaoLiaoDetailAdapter) media.getAdapter();
        // Four media items; the fourth path ends with the expected image name, and the first is
        // not a video.
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.getItem(3).getPath().endsWith("images/baoliao/4d.jpg"));
        assertTrue(!adapter.getItem(0).isVideo());
    }

    @Test
    public void aLoneVideoPlaysInItsCell() {
        // Media info is registered for the exact URL that the player is later checked against, so
        // the shadow player can prepare it with a 10 s duration.
        String video = TestServer.start().baseUrl() + "videos/baoliao3.mp4";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video), new ShadowMediaPlayer.MediaInfo(10_000, 0));
        BaoLiaoDetailActivity activity = open(3);
        RecyclerView media = activity.findViewById(R.id.detailMedia);
        BaoLiaoDetailAdapter adapter = (BaoLiaoDetailAdapter) media.getAdapter();
        assertEquals(1, adapter.getItemCount());
        assertTrue(adapter.getItem(0).isVideo());

        View cell = media.getChildAt(0);
        // Clicking the cover image is what starts playback in this cell.
        cell.findViewById(R.id.image).performClick();

        VideoPlayer player = adapter.videoListPlayerUtil.getPlayer();
        // The adapter's single player must be reparented into this cell's container, with the
        // cover hidden.
        assertSame(cell.findViewById(R.id.container), player.getParent());
        assertEquals(View.GONE, cell.findViewById(R.id.image).getVisibility());
        assertTrue(player.getMediaObjs().get(0).getMediaItem().get(0).getAddress().equals(video));
    }

    @Test
    public void anUnknownTipOffSaysSo() {
        Intent intent = new Intent().putExtra("id", 999L);
        BaoLiaoDetailActivity activity = Robolectric.buildActivity(BaoLiaoDetailActivity.class, intent).setup().get();
        // An unknown id must show the state view while the content layout stays hidden.
        TestServer.waitUntil(() -> activity.findViewById(R.id.detailState).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.detailContentLayout).getVisibility());
    }
}
