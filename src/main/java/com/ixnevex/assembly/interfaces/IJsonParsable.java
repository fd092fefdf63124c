package com.ixnevex.assembly.interfaces;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply parser: the network layer hands it the reply's JSON and its headers.
 */
public interface IJsonParsable {

    void readFromJson(JSONObject json) throws JSONException;

    void responseHeader(Header[] headers);
}
