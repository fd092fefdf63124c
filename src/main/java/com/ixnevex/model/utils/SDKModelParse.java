package com.ixnevex.model.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the parameters of an SDK item (type 18): sdkPara is a JSON object.
 */
public class SDKModelParse {

    /** The parameters, or null when sdkPara is not a JSON object. */
    public static JSONObject parseSDKModel(String sdkFlag, String sdkPara) {
        // sdkFlag is not read. A JSON array or plain text yields null.
        try {
            return new JSONObject(sdkPara);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
