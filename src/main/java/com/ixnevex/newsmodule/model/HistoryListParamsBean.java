/*
 * Query fields: start and end time strings plus two page integers.
 */
package com.ixnevex.newsmodule.model;

public class HistoryListParamsBean {
    public String start_time;
    public String end_time;
    public int page;
    public int prePage;
}
