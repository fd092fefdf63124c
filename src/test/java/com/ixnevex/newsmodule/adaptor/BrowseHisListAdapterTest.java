/*
 * Shows browse history rows through BrowseHisListAdapter in a RecyclerView, with each day's
 * entries under a date header. It checks the header and title text, that the video icon appears
 * only for type "5", that select buttons appear only in edit mode and reflect each entry's
 * selection, and what the adapter last reported to its selection listener.
 */
package com.ixnevex.newsmodule.adaptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.model.HistoryBean;
import com.ixnevex.newsmodule.model.HistorySectionBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BrowseHisListAdapterTest {

    /**
     * Builds a history entry carrying only the title and content type that the rows display.
     */
    private static HistoryBean entry(String title, String type) {
        HistoryBean bean = new HistoryBean();
        bean.setTitle(title);
        bean.setType(type);
        return bean;
    }

    private RecyclerView list;
    /**
     * The adapter is given this same list, so the test can change entries after creating the
     * adapter and before showing it.
     */
    private final List<HistorySectionBean> rows = new ArrayList<>();
    /**
     * Collects every value the adapter passes to its selection listener; the tests read the last
     * one.
     */
    private final List<Boolean> selected = new ArrayList<>();

    private View row(int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Builds a fresh activity each time and runs the looper so the rows are laid out before any
     * holder is looked up.
     */
    private void show(BrowseHisListAdapter adapter) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private BrowseHisListAdapter historyOfTwoDays() {
        // Positions: 0 header, 1 and 2 entries, 3 header, 4 entry.
        rows.add(new HistorySectionBean(true, "2024-05-02"));
        rows.add(new HistorySectionBean(entry("城市新闻", "1")));
        // Type "5" is the only entry with a visible video icon; the type "1" entry at position 1
        // keeps it gone.
        rows.add(new HistorySectionBean(entry("晚间视频", "5")));
        rows.add(new HistorySectionBean(true, "2024-05-01"));
        rows.add(new HistorySectionBean(entry("天气", "1")));
        BrowseHisListAdapter adapter = new BrowseHisListAdapter(R.layout.item_browse_history,
                R.layout.item_browse_history_header, rows);
        // Registered before show, so the report made while binding is captured.
        adapter.setSelectedListener(has -> selected.add(has));
        return adapter;
    }

    @Test
    public void rowsShowUnderTheirDateWithAVideoMark() {
        show(historyOfTwoDays());
        assertEquals("2024-05-02", ((TextView) row(0).findViewById(R.id.browseHeader)).getText().toString());
        assertEquals("城市新闻", ((TextView) row(1).findViewById(R.id.browseTitle)).getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.videoIcon).getVisibility());
        assertEquals(View.VISIBLE, row(2).findViewById(R.id.videoIcon).getVisibility());
        assertEquals("2024-05-01", ((TextView) row(3).findViewById(R.id.browseHeader)).getText().toString());
        assertEquals("天气", ((TextView) row(4).findViewById(R.id.browseTitle)).getText().toString());
        assertEquals(View.GONE, row(1).findViewById(R.id.btnSelect).getVisibility());
        // Nothing is selected outside edit mode, so the last report is false.
        assertFalse(selected.get(selected.size() - 1));
    }

    @Test
    public void editModeShowsTheSelectButtonsAndReportsASelection() {
        BrowseHisListAdapter adapter = historyOfTwoDays();
        for (HistorySectionBean row : rows) {
            // Only entries carry a bean in t; headers have none, so they are skipped.
            if (!row.isHeader) {
                row.t.setEdit(true);
            }
        }
        // Marks 天气, the entry at position 4, as selected before the rows are bound.
        rows.get(4).t.setSelect(true);
        show(adapter);
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.btnSelect).getVisibility());
        assertFalse(row(1).findViewById(R.id.btnSelect).isSelected());
        assertTrue(row(4).findViewById(R.id.btnSelect).isSelected());
        // With one entry selected, the last report is true.
        assertTrue(selected.get(selected.size() - 1));
    }
}
