package com.ixnevex.model.news;

import com.alibaba.fastjson.JSON;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The week's programme guide of a live channel: one ProgramWeekItem a day.
 */
public class LiveProgramListReciver extends BaseMessageReciver {

    public List<ProgramWeekItem> programListItems = new ArrayList<>();

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        JSONArray days = json.optJSONArray("data");
        // On a failed reply, or one without a "data" array, the list keeps its earlier value,
        // which is empty for a fresh receiver.
        if (state && days != null) {
            // fastjson reparses the array from its text and fills each ProgramWeekItem's public
            // fields by name.
            programListItems = JSON.parseArray(days.toString(), ProgramWeekItem.class);
        }
    }

    /** A day: date "yyyyMMdd", week "0".."6" (0 is Sunday), title "M月d日" and its programmes. */
    public static class ProgramWeekItem {
        public String date;
        public String week;
        public String title;
        public List<ProgramListItem> programList = new ArrayList<>();
    }
}
