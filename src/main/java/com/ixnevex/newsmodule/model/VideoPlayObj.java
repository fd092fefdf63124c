package com.ixnevex.newsmodule.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A video handed to the player: its title and id, the CDN key and iv of its encrypted addresses,
 * and its address lines (one per quality).
 */
public class VideoPlayObj {

    /**
     * The iv and key come in pairs: both belong to the same encrypted addresses.
     */
    private String cdn_iv;
    private String cdn_key;
    private String title;
    private String VID;
    /**
     * The list is final and never null. Callers fill it through getMediaItem, one VideoLineItem
     * per quality.
     */
    private final List<VideoLineItem> mediaItem = new ArrayList<>();

    public void setCdn_iv(String cdn_iv) {
        this.cdn_iv = cdn_iv;
    }

    public void setCdn_key(String cdn_key) {
        this.cdn_key = cdn_key;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVID(String VID) {
        this.VID = VID;
    }

    /**
     * This returns the live list, not a copy, so adding to it adds lines to this video.
     */
    public List<VideoLineItem> getMediaItem() {
        return mediaItem;
    }

    /** One address of the video and its quality name; cdnEncypt is the address's CDN config. */
    public static class VideoLineItem {
        private String address;
        private String quality;
        /**
         * It is kept per line, so two qualities may carry different CDN configs.
         */
        private String cdnEncypt;

        public void setAddress(String address) {
            this.address = address;
        }

        public String getAddress() {
            return address;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public void setCdnEncypt(String cdnEncypt) {
            this.cdnEncypt = cdnEncypt;
        }
    }
}
