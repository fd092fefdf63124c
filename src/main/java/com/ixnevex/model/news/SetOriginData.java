package com.ixnevex.model.news;

import org.json.JSONObject;

/**
 * Keeps the raw JSON a parser was built from.
 */
public interface SetOriginData {

    void setOriginData(JSONObject originData);

    JSONObject getOriginData();
}
