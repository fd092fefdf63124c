package com.ixnevex.newsmodule.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ixnevex.model.component.ComponentItem;
import com.ixnevex.model.news.ArticleItem;
import com.ixnevex.model.news.CatalogItem;

import org.json.JSONObject;

/**
 * A click on a home component: an element of it opens as the item it is, in the component's
 * catalog.
 */
public class ComponentClickUtils {

    public static void OpenItemComponent(Context context, ComponentItem componentItem, JSONObject element) {
        if (componentItem == null) {
            return;
        }
        if (element == null) {
            // The component's own page (its "more") needs a catalog screen that this build lacks.
            Log.w("ComponentClickUtils", "no screen for component " + componentItem.navigate_id);
            return;
        }
        CatalogItem catalog = new CatalogItem();
        // navigate_id and category are turned into strings because CatalogItem keeps them as text.
        catalog.setCatid("" + componentItem.navigate_id);
        catalog.setCatalog_type("" + componentItem.category);
        catalog.setCatalogStyle(componentItem.style);
        // The short name wins unless it is empty; then the full name is used.
        catalog.setCatname(TextUtils.isEmpty(componentItem.sname) ? componentItem.name : componentItem.sname);
        ArticleItem item = ArticleItem.parse(element);
        // The element's own type, not the component's, picks which screen opens.
        NewsItemClickUtils.OpenItemNewsHandle(context, item.getType(), item, catalog);
    }
}
