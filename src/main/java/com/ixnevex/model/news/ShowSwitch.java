package com.ixnevex.model.news;

import java.io.Serializable;

/**
 * Which counters and labels a list row shows: hits, interactions, publish date, source, comments.
 */
public class ShowSwitch implements Serializable {
    /**
     * Each switch is false unless set, so by default a row shows none of these.
     */
    public boolean allowShowHitCount;
    public boolean allowShowInteractionCount;
    public boolean allowShowPublishDate;
    public boolean allowShowSource;
    public boolean allowShowComment;
}
