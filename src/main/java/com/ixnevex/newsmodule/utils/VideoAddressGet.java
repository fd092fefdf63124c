package com.ixnevex.newsmodule.utils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Finds a video's addresses ([{title, url}]) in its JSON: the mp4 ones, else the vod ones, else
 * the ts ones.
 */
public class VideoAddressGet {

    private static final String[] KEYS = {"mp4Address", "vodAddress", "tsAddress"};

    /** The first non-empty address list, or an empty one. */
    public static JSONArray getAddress(JSONObject video) {
        // The order of KEYS is the preference. A key whose array is missing or empty falls through
        // to the next, so the result is never null.
        for (String key : KEYS) {
            JSONArray addresses = video.optJSONArray(key);
            if (addresses != null && addresses.length() > 0) {
                return addresses;
            }
        }
        return new JSONArray();
    }
}
