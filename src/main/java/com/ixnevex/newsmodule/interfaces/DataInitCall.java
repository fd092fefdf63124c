package com.ixnevex.newsmodule.interfaces;

/**
 * Told which position a list selected on its first load.
 */
public interface DataInitCall {
    /**
     * position is the index the list chose on its first load, not a later one.
     */
    void onInitSelect(int position);
}
