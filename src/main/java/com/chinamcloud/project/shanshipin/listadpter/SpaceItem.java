package com.chinamcloud.project.shanshipin.listadpter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing around each cell of a list or grid: space pixels on every side.
 */
public class SpaceItem extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItem(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // Every side gets the full space, so two neighbouring cells end up 2 × space apart; e.g.
        // space 8 gives 16 px between cells and 8 px at the list's edges.
        outRect.set(space, space, space, space);
    }
}
