package com.ixnevex.newsmodule.fragment.navlive;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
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

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class NavigateLiveFragmentTest {

    /** Yesterday's guide of channel tv1; a replay tap reaches the parent, and today's live row goes back to live. */
    @Test
    public void guideListsADateAndAReplayReachesTheParent() {
        TestServer.start();
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle args = new Bundle();
        args.putString(NavigateLiveProgramFragment.VideoID, "tv1");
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

        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("回看：朝闻天下", playing.getText().toString());
        assertEquals("回看中", row(list, 2, R.id.programState));

        guide.updateDate("tv1", LocalDate.now().toString());
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() == 6);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals("回看：午夜新闻", playing.getText().toString());
        int live = -1;
        for (int i = 0; i < 6; i++) {
            if ("直播".equals(row(list, i, R.id.programState))) {
                live = i;
            }
        }
        list.findViewHolderForAdapterPosition(live).itemView.performClick();
        assertEquals("直播：" + row(list, live, R.id.programName), playing.getText().toString());
        assertEquals("直播中", row(list, live, R.id.programState));
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
    }

    private static String row(RecyclerView list, int position, int id) {
        layout(list);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }
}
