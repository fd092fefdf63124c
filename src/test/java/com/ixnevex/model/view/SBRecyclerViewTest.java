/*
 * Lays out an SBRecyclerView of 30 rows, each 100 px tall, in a 500 px high window and checks what
 * canScrollVertically reports. At the start it cannot scroll up but can scroll down. After
 * scrolling it must report that it can scroll up, both when a row's top lines up exactly with the
 * list's top and when a row is cut in half.
 */
package com.ixnevex.model.view;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SBRecyclerViewTest {

    @Test
    public void tellsAParentWhetherTheListIsAtItsTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SBRecyclerView list = new SBRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // A fixed row height of 100 px makes scroll offsets exact: 200 px puts row 2's top
                // right at the list's top.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                // 30 rows of 100 px make 3000 px of content, far more than the 500 px window, so
                // the list can scroll down.
                return 30;
            }
        });
        activity.setContentView(list, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 500));
        // Runs the queued layout pass so the rows exist before scrolling is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Direction -1 means up; at offset 0 there is nothing above the list.
        assertFalse(list.canScrollVertically(-1));
        assertTrue(list.canScrollVertically(1));
        // A later row's top lined up with the list's top: the list can still scroll up.
        list.scrollBy(0, 200);
        assertTrue(list.canScrollVertically(-1));
        // 250 px in total leaves row 2 half hidden above the top edge.
        list.scrollBy(0, 50);
        assertTrue(list.canScrollVertically(-1));
    }
}
