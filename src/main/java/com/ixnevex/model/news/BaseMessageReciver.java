/*
 * Base for response parsers: readFromJson pulls the common envelope fields (time, state, more,
 * message and error) and keeps the raw JSON. Subclasses call it first, then check state before
 * reading their own data. haveMore reports further pages from paging when a subclass has set it,
 * and from more otherwise.
 */
package com.ixnevex.model.news;

import com.ixnevex.assembly.interfaces.IJsonParsable;
import com.ixnevex.model.Paging;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseMessageReciver implements IJsonParsable , SetOriginData {
    final static public String HAD_ATTENTION = "5001";
    public final String TAG = this.getClass().getSimpleName();
    public String time;
    public boolean state;
    public boolean more;
    public String message;
    public String code;
    public long total;
    public JSONObject orginData;
    public Object otherData;

    protected Paging paging;

    @Override
    public void readFromJson(JSONObject orginData) throws JSONException {
        // A missing time defaults to the current clock in milliseconds, as text.
        this.time = orginData.optString("time", String.valueOf(System.currentTimeMillis()));
        this.state = orginData.optBoolean("state", false);
        this.more = orginData.optBoolean("more", false);
        this.message = orginData.optString("message", "");
        this.orginData = orginData;

        JSONObject error = this.orginData.optJSONObject("error");
        if (error != null) {
            // The error's description replaces message, keeping the top-level message when
            // description is absent. code is set only here, so it stays null when there is no
            // error.
            this.message = error.optString("description", this.message);
            this.code = error.optString("code");
        }
    }

    @Override
    public void setOriginData(JSONObject originData) {
        this.orginData = originData;
    }

    @Override
    public JSONObject getOriginData() {
        return orginData;
    }

    public boolean haveMore() {
        if (paging != null) {
            // Any page other than the last means there is more, e.g. current 2 of last 5 gives
            // true.
            return paging.getCurrentPage() != paging.getLastPage();
        }
        return more;
    }

    @Override
    public void responseHeader(Header[] headers) {
    }
}
