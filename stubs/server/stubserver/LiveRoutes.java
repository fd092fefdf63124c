package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

/**
 * The live channels' programme guides (stubs/server/live.json: each channel's daily schedule, live
 * address and replay folder): one date's programmes of a channel, and the channel's week (the days
 * up to today). Each programme carries the channel's live address and its own replay address.
 */
class LiveRoutes {

    static final String DATA_FILE = "stubs/server/live.json";

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter COMPACT_DAY = DateTimeFormatter.ofPattern("yyyyMMdd");

    static void register(StubServer server) throws IOException, JSONException {
        JSONObject data = StubServer.read(DATA_FILE);
        JSONObject channels = data.getJSONObject("channels");
        int weekDays = data.getInt("weekDays");

        server.route("/api/live/programs", request -> {
            JSONObject channel = channels.optJSONObject(String.valueOf(request.param("vid")));
            if (channel == null) {
                return Replies.fail("no such channel: " + request.param("vid"));
            }
            LocalDate date;
            try {
                date = LocalDate.parse(String.valueOf(request.param("date")), DAY);
            } catch (DateTimeParseException e) {
                return Replies.fail("bad date: " + request.param("date"));
            }
            return Replies.ok(programs(channel, date, server.baseUrl()));
        });

        server.route("/api/live/week", request -> {
            JSONObject channel = channels.optJSONObject(String.valueOf(request.param("vid")));
            if (channel == null) {
                return Replies.fail("no such channel: " + request.param("vid"));
            }
            JSONArray week = new JSONArray();
            LocalDate today = LocalDate.now();
            for (int i = weekDays - 1; i >= 0; i--) {
                LocalDate date = today.minusDays(i);
                week.put(new JSONObject()
                        .put("date", date.format(COMPACT_DAY))
                        .put("week", String.valueOf(date.getDayOfWeek().getValue() % 7))
                        .put("title", date.getMonthValue() + "月" + date.getDayOfMonth() + "日")
                        .put("programList", programs(channel, date, server.baseUrl())));
            }
            return Replies.ok(week);
        });
    }

    /**
     * The channel's schedule on date, with full start and end times ("24:00" is the next midnight),
     * the live address and each programme's replay (replay folder, then date-start, e.g. 20240107-0600.m3u8).
     */
    private static JSONArray programs(JSONObject channel, LocalDate date, String baseUrl) throws JSONException {
        JSONArray schedule = channel.getJSONArray("schedule");
        JSONArray list = new JSONArray();
        for (int i = 0; i < schedule.length(); i++) {
            JSONObject slot = schedule.getJSONObject(i);
            list.put(new JSONObject()
                    .put("name", slot.getString("name"))
                    .put("starttime", time(date, slot.getString("start")))
                    .put("endtime", time(date, slot.getString("end")))
                    .put("liveUrl", baseUrl + channel.getString("live"))
                    .put("replayUrl", baseUrl + channel.getString("replay") + date.format(COMPACT_DAY)
                            + "-" + slot.getString("start").replace(":", "") + ".m3u8"));
        }
        return list;
    }

    private static String time(LocalDate date, String hourMinute) {
        if ("24:00".equals(hourMinute)) {
            return date.plusDays(1).format(DAY) + " 00:00:00";
        }
        return date.format(DAY) + " " + hourMinute + ":00";
    }
}
