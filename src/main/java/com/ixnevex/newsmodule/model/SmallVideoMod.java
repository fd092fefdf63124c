/*
 * A plain getter and setter bean for one tile; nothing here checks or converts the values.
 */
package com.ixnevex.newsmodule.model;

import java.util.ArrayList;

/**
 * A tile of the short-video strip (component 32): its style (0 or 1 a video, 2 the "more" tile),
 * poster, texts and the video's addresses.
 */
public class SmallVideoMod {
    /**
     * A plain int; nothing here limits it to the styles listed above.
     */
    private int type;
    private String poster;
    private String title;
    /**
     * Kept as text, so any formatting of the count comes from whoever sets it.
     */
    private String hitCount;
    private String author;
    private String source;
    /**
     * One Address per definition; null until setVideoAddress runs, and the getter returns the
     * stored list itself, so edits to it change this tile.
     */
    private ArrayList<Address> videoAddress;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getHitCount() {
        return hitCount;
    }

    public void setHitCount(String hitCount) {
        this.hitCount = hitCount;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public ArrayList<Address> getVideoAddress() {
        return videoAddress;
    }

    public void setVideoAddress(ArrayList<Address> videoAddress) {
        this.videoAddress = videoAddress;
    }
}
