/*
 * Public fields for one stored history record; here source_id is a String, not the long used in
 * AddHistoryParamsData.
 */
package com.ixnevex.newsmodule.model;

public class AddHistoryReturnBean {

    public int app_id;
    public String category;
    public String created_at;
    public int id;
    public String logo;
    public String other;
    public int source;
    public String source_id;
    public String summary;
    public String title;
    public String type;
    public String updated_at;
    public String url;
    public String user_id;
}
