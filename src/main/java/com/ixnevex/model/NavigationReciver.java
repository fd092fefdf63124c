/*
 * Turns the navigation reply into a list of ModuleItem, one per object in data.meta, each with a
 * filled Navigate. The base class reads the reply first and sets state, and only a successful
 * reply replaces the list.
 */
package com.ixnevex.model;

import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.Nav2ParserKt;
import com.ixnevex.reslib.enums.Navigate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses the navigation reply: data.meta is the list of ModuleItem, each with its Navigate block
 * (an entry without one gets the defaults of Navigate.parse).
 */
public class NavigationReciver extends BaseMessageReciver {

    public List<ModuleItem> moduleItems = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // A failed reply returns before the clear, so the list from the last successful reply
        // stays in place.
        if (!state) {
            return;
        }
        moduleItems.clear();
        JSONObject data = json.optJSONObject("data");
        // A missing data or meta leaves the list empty after the clear, and entries that are not
        // objects are skipped.
        JSONArray meta = data != null ? data.optJSONArray("meta") : null;
        for (int i = 0; meta != null && i < meta.length(); i++) {
            JSONObject item = meta.optJSONObject(i);
            if (item == null) continue;
            ModuleItem moduleItem = new ModuleItem();
            moduleItem.id = item.optString("id");
            moduleItem.type = item.optString("type");
            moduleItem.name = item.optString("name");
            moduleItem.sname = item.optString("sname");
            moduleItem.imgNormalUrl = item.optString("imgNormalUrl");
            moduleItem.imgPressUrl = item.optString("imgPressUrl");
            moduleItem.isBigIco = item.optBoolean("isBigIco");
            moduleItem.navigate = new Navigate();
            JSONObject navigate = item.optJSONObject("navigate");
            // An entry without a navigate object is parsed from an empty one, so every item added
            // here has a non-null Navigate.
            Nav2ParserKt.parse(moduleItem.navigate, navigate != null ? navigate : new JSONObject());
            moduleItems.add(moduleItem);
        }
    }
}
