/*
 * A serializable bean for one top-bar control that keeps five strings and an int with no checks.
 * Each getter returns exactly what was last set, so a string that was never set reads as null.
 */
package com.ixnevex.reslib.model;

import java.io.Serializable;

/**
 * One control of the home top bar: its type (TopBarControlType name), text, click action
 * (TopBarControlClickType name), link, icon and search range.
 */
public class TopBarItem implements Serializable {
    private String type;
    private String content;
    private String click;
    private String url;
    private String logo;
    /**
     * This defaults to 0 when never set. Its getter and setter keep the underscore from the field
     * name.
     */
    private int search_range;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getClick() {
        return click;
    }

    public void setClick(String click) {
        this.click = click;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public int getSearch_range() {
        return search_range;
    }

    public void setSearch_range(int search_range) {
        this.search_range = search_range;
    }
}
