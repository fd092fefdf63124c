package com.ixnevex.newsmodule.fragment.baoliao;

/**
 * Told of a tap on a cell of a tip-off's media grid.
 */
public interface OnItemClickListener {
    /**
     * position is the cell's index in the grid's adapter.
     */
    void onClick(int position);
}
