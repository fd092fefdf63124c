/*
 * Reads one home component from its JSON object into public fields. parse returns the same
 * instance, so a caller can write new ComponentItem().parse(json). parse does not touch
 * componentIndex or mShowSwitch.
 */
package com.ixnevex.model.component;

import com.ixnevex.model.news.ShowSwitch;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A home component of a list reply (rank list, headlines, small videos, ...): its title row,
 * "more" switch, size, the catalog it links to and its element array as JSON text.
 */
public class ComponentItem {
    public JSONObject orginDataObject;
    public int componentIndex;
    public ShowSwitch mShowSwitch;

    public String title;
    public int title_type;
    public int text_align;
    public int show_more;
    public String element;
    public int width;
    public int height;
    public int navigate_id;
    public int category;
    public int style;
    public String name;
    public String sname;
    public int widget;

    public ComponentItem parse(JSONObject json) throws JSONException {
        // A null object leaves every field at its default and returns the item unchanged.
        if (json == null) {
            return this;
        }
        // Keeps a reference to the caller's object itself, so later changes to that object show
        // here.
        orginDataObject = json;
        title = json.optString("title");
        title_type = json.optInt("title_type");
        text_align = json.optInt("text_align");
        show_more = json.optInt("show_more");
        JSONArray elements = json.optJSONArray("element");
        // The elements stay as JSON text. A missing key, or a value that is not an array, gives
        // "[]", so getElement does not return null after parse has read a non-null object.
        element = elements != null ? elements.toString() : "[]";
        width = json.optInt("width");
        height = json.optInt("height");
        navigate_id = json.optInt("navigate_id");
        category = json.optInt("category");
        style = json.optInt("style");
        name = json.optString("name");
        sname = json.optString("sname");
        widget = json.optInt("widget");
        return this;
    }

    public String getTitle() {
        return title;
    }

    public int getTitle_type() {
        return title_type;
    }

    public String getElement() {
        return element;
    }

    public int getWidget() {
        return widget;
    }
}
