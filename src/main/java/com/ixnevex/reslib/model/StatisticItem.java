package com.ixnevex.reslib.model;

/**
 * One click for the statistics: what was opened, from which catalog, and when.
 */
public class StatisticItem {
    /**
     * Plain public fields that nothing here checks, so each String may be null.
     */
    public String id;
    public int type;
    public String title;
    public String url;
    public String catalogId;
    public long time;
}
