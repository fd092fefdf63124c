package com.ixnevex.model;

/**
 * One row of the user-centre menu the server sends: its type ("myIntegral" for the points and
 * sign-in row), title, icon (a path or a JSON array of paths) and the link it opens.
 */
public class H5LinkItem {

    private String type;
    private String title;
    /**
     * Kept as the raw string; telling a single path from a JSON array text is left to whoever
     * reads it.
     */
    private String icon;
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
