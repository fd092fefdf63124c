package com.ixnevex.model.utils;

import android.content.Context;

import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;
import com.ixnevex.reslib.model.StatisticItem;

/**
 * Builds the click statistic of an opened item; the type is read from the item's raw JSON, where
 * the router keeps the clicked type.
 */
public class StatisticItemBuilder {

    public static StatisticItem build(Context context, ArticleItem item, CatalogItem catalog) {
        StatisticItem statistic = new StatisticItem();
        statistic.time = System.currentTimeMillis();
        // A null catalog or item leaves its fields unset, but the time is always filled.
        if (catalog != null) {
            statistic.catalogId = catalog.getCatid();
        }
        if (item != null) {
            statistic.id = "" + item.getId();
            // The raw JSON's type wins. The item's own type is used when the JSON has no type or
            // holds no number there.
            statistic.type = item.orginDataObject != null
                    ? item.orginDataObject.optInt("type", item.getType()) : item.getType();
            statistic.title = item.getTitle();
            statistic.url = item.getUrl();
        }
        return statistic;
    }
}
