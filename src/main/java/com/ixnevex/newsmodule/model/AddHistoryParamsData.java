/*
 * Plain public fields for one history entry to add: text, URLs, type and source identifiers.
 */
package com.ixnevex.newsmodule.model;

public class AddHistoryParamsData {
    public String title;
    public String logo;
    public String summary;
    public String url;
    public String type;
    public int source;
    public long source_id;
}
