package com.ixnevex.newsmodule.model;

/**
 * One address of a video in one definition: its title ("标清", "高清", ...) and url.
 */
public class Address {
    private String title;
    private String url;

    /**
     * There are no setters, so an Address keeps the title and url it was built with.
     */
    public Address(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
