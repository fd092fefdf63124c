package com.ixnevex.newsmodule.utils;

import android.content.Context;

import com.ixnevex.newsmodule.R;

/**
 * The name of a news type as its list label shows it (photos, live, video, audio, micro live).
 */
public class NewsTypeTitle {

    /**
     * Types 3 and 10 both read as live. Any type not listed returns an empty string, never null.
     */
    public static String newstypetitle(int type, Context context) {
        switch (type) {
            case 2:
                return context.getString(R.string.newstype_photo);
            case 3:
            case 10:
                return context.getString(R.string.newstype_live);
            case 5:
                return context.getString(R.string.newstype_video);
            case 11:
                return context.getString(R.string.newstype_audio);
            case 15:
                return context.getString(R.string.newstype_microlive);
            default:
                return "";
        }
    }
}
