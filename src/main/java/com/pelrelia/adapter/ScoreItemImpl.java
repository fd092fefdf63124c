/*
 * Gives a ScoreItem whose point value is fixed when built and returned unchanged on every call.
 */
package com.pelrelia.adapter;

/**
 * A fixed amount of points.
 */
public class ScoreItemImpl implements ScoreItem {

    private final int scoreValue;

    public ScoreItemImpl(int scoreValue) {
        this.scoreValue = scoreValue;
    }

    @Override
    public int getScoreValue() {
        return scoreValue;
    }
}
