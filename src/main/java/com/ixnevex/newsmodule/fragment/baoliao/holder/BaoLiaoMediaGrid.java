/*
 * Builds a fixed set of media cells into a GridLayout once, resizes them whenever the grid's width
 * changes, and rebinds them for each tip-off through bind. The cells list is package-visible, and
 * the media row holder reaches its first cell through it to play a video in place.
 */
package com.ixnevex.newsmodule.fragment.baoliao.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.ixnevex.assembly.util.GlideUtils;
import com.ixnevex.newsmodule.R;
import com.ixnevex.newsmodule.fragment.baoliao.OnItemClickListener;
import com.ixnevex.newsmodule.fragment.baoliao.model.detail.ImageGridItem;
import com.ixnevex.newsmodule.utils.GridLayoutSpanCountUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The media grid of a tip-off row: a fixed number of cells (layout baoliao_media_detail_item) in
 * GridLayoutSpanCountUtils.getSpanCount(count) columns, each as wide as its column and 3:4 high.
 */
class BaoLiaoMediaGrid {

    /**
     * One entry per cell, in the order the cells were added to the grid; in bind, cell i shows
     * media item i.
     */
    final List<View> cells = new ArrayList<>();
    private final GridLayout grid;
    private final int spanCount;
    private final int gap;

    BaoLiaoMediaGrid(GridLayout grid, int count) {
        this.grid = grid;
        spanCount = GridLayoutSpanCountUtils.getSpanCount(count);
        gap = grid.getResources().getDimensionPixelSize(R.dimen.dime_five);
        grid.setColumnCount(spanCount);
        for (int i = 0; i < count; i++) {
            View cell = LayoutInflater.from(grid.getContext()).inflate(R.layout.baoliao_media_detail_item, grid, false);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // Every cell but the last column gets a right gap, and every cell gets a bottom gap;
            // with 3 columns, cells 2 and 5 get no right margin.
            params.setMargins(0, 0, i % spanCount == spanCount - 1 ? 0 : gap, gap);
            grid.addView(cell, params);
            cells.add(cell);
        }
        grid.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            // Only a width change resizes the cells; resize is posted so that the new sizes are
            // requested after the current layout pass.
            if (right - left != oldRight - oldLeft) {
                grid.post(this::resize);
            }
        });
    }

    private void resize() {
        // The grid width minus the gaps between columns is split evenly. For example, a width of
        // 1000 px, a gap of 10 and 3 columns give (1000 - 20) / 3 = 326, and a height of (int)(326
        // / 1.3317757f) = 244.
        int width = (grid.getWidth() - gap * (spanCount - 1)) / spanCount;
        for (View cell : cells) {
            View imageLayout = cell.findViewById(R.id.imageLayout);
            imageLayout.getLayoutParams().width = width;
            imageLayout.getLayoutParams().height = (int) (width / 1.3317757f);
            imageLayout.requestLayout();
        }
    }

    /** Shows media in the cells (a video by its poster and tag); a tap on cell i tells listener i. */
    void bind(List<ImageGridItem> media, OnItemClickListener listener) {
        // Cells with no matching media item, or a null list, load a null path with the
        // default_loading drawable and show no video tag.
        for (int i = 0; i < cells.size(); i++) {
            View cell = cells.get(i);
            ImageGridItem item = media != null && i < media.size() ? media.get(i) : null;
            ImageView image = cell.findViewById(R.id.image);
            // The cover is shown and the player container hidden on each bind, undoing what an
            // in-place play left on a reused row.
            image.setVisibility(View.VISIBLE);
            cell.findViewById(R.id.container).setVisibility(View.GONE);
            cell.findViewById(R.id.videoTag).setVisibility(item != null && item.isVideo() ? View.VISIBLE : View.GONE);
            GlideUtils.loadUrl(item != null ? item.getPath() : null, image, null,
                    ContextCompat.getDrawable(cell.getContext(), R.drawable.default_loading));
            final int position = i;
            image.setOnClickListener(v -> listener.onClick(position));
            cell.findViewById(R.id.videoTag).setOnClickListener(v -> listener.onClick(position));
        }
    }
}
