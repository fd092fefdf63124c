package com.ixnevex.reslib.enums;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * The app's global config: the config that the server sends (main colour, list styles, images),
 * held in memory once the start has loaded it, and the default image placeholders.
 */
public class AppFactoryGlobalConfig {

    /**
     * The alpha byte 0xFF makes the grey opaque, so nothing shows through a placeholder.
     */
    private static final int DEFAULT_IMAGE_BACKGROUND = 0xFF8A8A8A;

    /**
     * Starts non-null, so readers get default values before the start has loaded the server's
     * config.
     */
    private static ServerAppConfigInfo serverAppConfigInfo = new ServerAppConfigInfo();

    /** The config from the server, or a default one until the server's config is loaded. */
    public static ServerAppConfigInfo getAppServerConfigInfo(Context context) {
        return serverAppConfigInfo;
    }

    /** Called by the start once it has parsed the server's config reply. */
    public static void setAppServerConfigInfo(ServerAppConfigInfo info) {
        // Replaces the whole instance. Anyone holding the old one keeps seeing its old values.
        serverAppConfigInfo = info;
    }

    /** The colour shown behind an image while it loads. */
    public static int getDefaultImagLoadBackground() {
        return DEFAULT_IMAGE_BACKGROUND;
    }

    /** A new placeholder for each image view, so views never share one drawable's bounds. */
    public static Drawable getDefaultImageLoadDrawable() {
        return new ColorDrawable(DEFAULT_IMAGE_BACKGROUND);
    }

    /** The app config that the server sends; a fastjson bean. */
    public static class ServerAppConfigInfo {

        /**
         * Opaque (alpha 0xFF). Used whenever the server sends no colour.
         */
        public static final int DEFAULT_MAIN_COLOR = 0xFFD81E06;

        /** Main colour as "#rrggbb". */
        private String color;
        /** Round (card) list style. */
        private boolean round;
        /** Image shown for an empty list. */
        private String noContent;
        /** "4" opens articles in the big-image style. */
        private String content_list_images = "";
        public String app_title;
        public String app_summary;
        /** Non-zero shows the news type labels on list rows. */
        public int isopen_list_icon;
        /** 1 draws the type label as a filled round shape. */
        public int list_icon_style;
        public int share_poster;
        /** 1 opens videos in the short-video style. */
        public int video_style;

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /** The main colour parsed from {@link #getColor()}; the default red while none is set. */
        public int getMainColor() {
            // isEmpty is true for both null and "", so either gives the default red.
            if (TextUtils.isEmpty(color)) {
                return DEFAULT_MAIN_COLOR;
            }
            // Color.parseColor throws IllegalArgumentException on text it cannot read, for example
            // "#12345" with five digits. Only null or "" falls back to the default.
            return Color.parseColor(color);
        }

        public boolean isRound() {
            return round;
        }

        public void setRound(boolean round) {
            this.round = round;
        }

        public String getNoContent() {
            return noContent;
        }

        public void setNoContent(String noContent) {
            this.noContent = noContent;
        }

        public String getContent_list_images() {
            return content_list_images;
        }

        public void setContent_list_images(String content_list_images) {
            this.content_list_images = content_list_images;
        }

        /** Switches that the whole app reads. */
        public static class OtherConfig {
            /** 1 starts detail screens through FragmentActivityBase.startActivity(Intent, boolean). */
            public static int content_show_open;
            /** Sends user behaviour events to the analytics agent. */
            public static boolean needUserBehavior;
            public static String vms_cdn_iv;
            public static String vms_cdn_key;
        }
    }
}
