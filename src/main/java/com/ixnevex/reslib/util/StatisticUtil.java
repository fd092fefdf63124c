package com.ixnevex.reslib.util;

import android.content.Context;
import android.util.Log;

import com.ixnevex.reslib.model.StatisticItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Click statistics: clicks wait in a buffer for the statistics sink; no analytics service is
 * joined, so they never leave the app.
 */
public class StatisticUtil {

    /**
     * Guarded by the class lock of the synchronized method. Nothing in this class removes items,
     * so the buffer only grows.
     */
    private static final List<StatisticItem> clickBuffer = new ArrayList<>();

    public static synchronized void addClickBuffer(Context context, StatisticItem item) {
        clickBuffer.add(item);
        Log.d("StatisticUtil", "click " + item.id + " type " + item.type);
    }
}
