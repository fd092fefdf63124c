package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tip-offs (爆料), from stubs/server/baoliao.json: a catalog's feed page by page without what the
 * user has blocked, the rank list (shown tip-offs by likes), one tip-off, and each user's blocked
 * senders and tip-offs and reports, kept in memory. Media paths are made URLs on this server.
 */
class BaoLiaoRoutes {

    static final String DATA_FILE = "stubs/server/baoliao.json";

    private static final Map<String, Set<String>> BLOCKED_PEOPLE = new ConcurrentHashMap<>();
    private static final Map<String, Set<String>> BLOCKED_ITEMS = new ConcurrentHashMap<>();
    private static final Map<String, List<String[]>> REPORTS = new ConcurrentHashMap<>();

    static void register(StubServer server) throws IOException, JSONException {
        JSONArray items = StubServer.read(DATA_FILE).getJSONArray("items");

        server.route("/api/baoliao/list", request -> {
            String user = String.valueOf(request.param("userid"));
            Set<String> people = BLOCKED_PEOPLE.getOrDefault(user, Set.of());
            Set<String> blockedItems = BLOCKED_ITEMS.getOrDefault(user, Set.of());
            JSONArray feed = new JSONArray();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                if (item.getString("catid").equals(request.param("catid"))
                        && !people.contains(item.getString("uid"))
                        && !blockedItems.contains(String.valueOf(item.getLong("id")))) {
                    feed.put(withUrls(item, server.baseUrl()));
                }
            }
            return Replies.ok(Replies.page(feed, request.intParam("page", 1), request.intParam("perPage", 10)));
        });

        server.route("/api/baoliao/rank", request -> {
            List<JSONObject> shown = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                if (items.getJSONObject(i).getInt("is_display") == 1) {
                    shown.add(items.getJSONObject(i));
                }
            }
            shown.sort((a, b) -> b.optInt("favorCount") - a.optInt("favorCount"));
            JSONArray rank = new JSONArray();
            for (JSONObject item : shown) {
                rank.put(withUrls(item, server.baseUrl()));
            }
            return Replies.ok(Replies.page(rank, request.intParam("page", 1), request.intParam("perPage", 10)));
        });

        server.route("/api/baoliao/detail", request -> {
            for (int i = 0; i < items.length(); i++) {
                if (String.valueOf(items.getJSONObject(i).getLong("id")).equals(request.param("id"))) {
                    return Replies.ok(withUrls(items.getJSONObject(i), server.baseUrl()));
                }
            }
            return Replies.fail("no such tip-off: " + request.param("id"));
        });

        server.route("/api/baoliao/block_person", request -> block(BLOCKED_PEOPLE, request.param("userid"), request.param("uid")));
        server.route("/api/baoliao/block_item", request -> block(BLOCKED_ITEMS, request.param("userid"), request.param("id")));

        server.route("/api/baoliao/report", request -> {
            String uid = request.param("uid");
            String reason = request.param("reason");
            if (uid == null || uid.isEmpty() || reason == null || reason.isEmpty()) {
                return Replies.fail("举报对象或原因为空");
            }
            String user = String.valueOf(request.param("userid"));
            List<String[]> reports = REPORTS.computeIfAbsent(user, k -> new CopyOnWriteArrayList<>());
            for (String[] report : reports) {
                if (report[0].equals(uid) && report[1].equals(reason)) {
                    return Replies.ok(new JSONObject()).put("message", "您已举报过，请等待处理");
                }
            }
            reports.add(new String[]{uid, reason});
            return Replies.ok(new JSONObject()).put("message", "举报成功，我们会尽快核实处理");
        });
    }

    /** Only a signed-in user (userid) keeps blocks on the server. */
    private static JSONObject block(Map<String, Set<String>> blocks, String user, String what) throws JSONException {
        if (user == null || user.isEmpty()) {
            return Replies.fail("请先登录");
        }
        if (what == null || what.isEmpty()) {
            return Replies.fail("屏蔽对象为空");
        }
        blocks.computeIfAbsent(user, k -> ConcurrentHashMap.newKeySet()).add(what);
        return Replies.ok(new JSONObject());
    }

    /** A copy of the tip-off whose avatar, logo, images and video posters and addresses are URLs. */
    private static JSONObject withUrls(JSONObject item, String baseUrl) throws JSONException {
        JSONObject copy = new JSONObject(item.toString());
        copy.put("avatar", baseUrl + copy.getString("avatar"));
        copy.put("logo", copy.getString("logo").isEmpty() ? "" : baseUrl + copy.getString("logo"));
        copy.put("shareHtml", baseUrl + copy.getString("shareHtml"));
        JSONArray images = copy.getJSONArray("image");
        for (int i = 0; i < images.length(); i++) {
            images.put(i, baseUrl + images.getString(i));
        }
        JSONArray videos = copy.getJSONArray("video");
        for (int i = 0; i < videos.length(); i++) {
            JSONObject video = new JSONObject(videos.getString(i));
            video.put("poster", baseUrl + video.getString("poster"));
            JSONArray addresses = video.getJSONArray("mp4Address");
            for (int j = 0; j < addresses.length(); j++) {
                JSONObject address = addresses.getJSONObject(j);
                address.put("url", baseUrl + address.getString("url"));
            }
            videos.put(i, video.toString());
        }
        return copy;
    }
}
