package com.pelrelia.adapter;

/**
 * An amount of points that can be picked, e.g. in the tip dialog.
 */
public interface ScoreItem {
    /**
     * The amount in points, shown and handed on when picked.
     */
    int getScoreValue();
}
