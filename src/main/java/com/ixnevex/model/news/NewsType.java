package com.ixnevex.model.news;

/**
 * News type numbers that list rows mark with a type label: group photo (2), video live (3),
 * video (5), audio live (10), audio (11) and micro live (15).
 */
public class NewsType {
    /**
     * A news type that is not in this array gets no type label.
     */
    public static final int[] SpecialNewsTypeArr4Label = {2, 3, 5, 10, 11, 15};
}
