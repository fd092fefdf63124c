package com.ixnevex.model;

import com.alibaba.fastjson.JSON;
import com.ixnevex.model.news.BaseMessageReciver;
import com.ixnevex.reslib.enums.AppFactoryGlobalConfig;
import com.ixnevex.reslib.enums.GlobalSwitch;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parses the app config reply: data is the ServerAppConfigInfo; its show_switch block sets the
 * app-wide GlobalSwitch values (a flag is on when it is 1).
 */
public class AppConfigReciver extends BaseMessageReciver {

    public AppFactoryGlobalConfig.ServerAppConfigInfo configInfo;

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONObject data = json.optJSONObject("data");
        // A failed reply or one without data leaves configInfo null and the switches as they were.
        if (!state || data == null) {
            return;
        }
        configInfo = JSON.parseObject(data.toString(), AppFactoryGlobalConfig.ServerAppConfigInfo.class);
        JSONObject showSwitch = data.optJSONObject("show_switch");
        // Without a show_switch block the switches keep their values; with one, a missing key
        // turns its flag off, since optInt falls back to 0.
        if (showSwitch != null) {
            GlobalSwitch.allowShowHitCount = showSwitch.optInt("show_hit_count", 0) == 1;
            GlobalSwitch.allowShowInteractionCount = showSwitch.optInt("show_interaction_count", 0) == 1;
            GlobalSwitch.allowShowPublishDate = showSwitch.optInt("show_publish_date", 0) == 1;
            GlobalSwitch.allowShowSource = showSwitch.optInt("show_source", 0) == 1;
            GlobalSwitch.allowShowComment = showSwitch.optInt("show_comment", 0) == 1;
        }
    }
}
