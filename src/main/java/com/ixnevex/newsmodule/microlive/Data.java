/*
 * Carries one response payload: a Meta object, a Paging object, a refresh_time integer and a
 * webview_content string, each behind a getter and setter named after the underscore field names.
 */
package com.ixnevex.newsmodule.microlive;

public class Data {
    private Meta meta;
    private Paging paging;
    /**
     * Stays 0 when never set; this class fixes no unit for it.
     */
    private int refresh_time;
    private String webview_content;

    public String getWebview_content() {
        return webview_content;
    }

    public void setWebview_content(String webview_content) {
        this.webview_content = webview_content;
    }

    public void setMeta(Meta meta) {
        this.meta = meta;
    }

    public Meta getMeta() {
        return meta;
    }

    public void setPaging(Paging paging) {
        this.paging = paging;
    }

    public Paging getPaging() {
        return paging;
    }

    public int getRefresh_time() {
        return refresh_time;
    }

    public void setRefresh_time(int refresh_time) {
        this.refresh_time = refresh_time;
    }

}
