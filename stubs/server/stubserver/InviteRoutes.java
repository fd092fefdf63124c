package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;
import java.util.TreeMap;

/**
 * Invite codes (a signed-in user binds the code of whoever invited them: once, and not their own;
 * the invite history counted by day), red envelopes by status and withdrawal records, page by
 * page; from invite.json, new bindings kept in memory and on the user (Users).
 */
class InviteRoutes {

    static final String DATA_FILE = "stubs/server/invite.json";

    static void register(StubServer server) throws IOException {
        JSONObject data = StubServer.read(DATA_FILE);
        JSONArray bindings = data.optJSONArray("bindings");

        server.route("/api/invite/bind", request -> {
            JSONObject user = Users.byToken(request.param("token"), request.param("userid"));
            if (user == null) {
                return Replies.fail("请先登录");
            }
            String code = String.valueOf(request.param("code"));
            synchronized (bindings) {
                JSONObject originData = new JSONObject(user.optString("originData", "{}"));
                if (!originData.optString("inviterinvitationCode").isEmpty()) {
                    return Replies.fail("已填写过邀请码");
                }
                if (code.equals(user.optString("invitationCode"))) {
                    return Replies.fail("不能填写自己的邀请码");
                }
                if (userOfCode(code) == null) {
                    return Replies.fail("邀请码不存在");
                }
                user.put("originData", originData.put("inviterinvitationCode", code).toString());
                bindings.put(new JSONObject().put("code", code).put("userid", user.getString("userid"))
                        .put("date", LocalDate.now().toString()));
            }
            return Replies.ok(new JSONObject().put("inviterinvitationCode", code));
        });

        server.route("/api/invite/history", request -> {
            JSONObject user = Users.byToken(request.param("token"), request.param("userid"));
            if (user == null) {
                return Replies.fail("请先登录");
            }
            String code = user.optString("invitationCode");
            TreeMap<String, Integer> byDay = new TreeMap<>();
            synchronized (bindings) {
                for (int i = 0; i < bindings.length(); i++) {
                    JSONObject binding = bindings.getJSONObject(i);
                    if (binding.getString("code").equals(code)) {
                        byDay.merge(binding.getString("date"), 1, Integer::sum);
                    }
                }
            }
            JSONArray days = new JSONArray();
            for (Map.Entry<String, Integer> day : byDay.descendingMap().entrySet()) {
                days.put(new JSONObject().put("dateTime", day.getKey()).put("invitNum", String.valueOf(day.getValue())));
            }
            JSONObject reply = Replies.page(days, request.intParam("page", 1), request.intParam("perPage", 10));
            reply.put("share_qrcode", data.getJSONObject("qrcodes").optString(code));
            reply.put("share_url", data.getString("share_url"));
            return Replies.ok(reply);
        });

        server.route("/api/redpacket/list", request -> {
            String status = String.valueOf(request.intParam("status", 0));
            return userPage(data.getJSONArray("redPackets"), request, "status", status);
        });

        server.route("/api/withdraw/list", request -> userPage(data.getJSONArray("withdrawals"), request, null, null));
    }

    /** The user whose own invite code this is, or null. */
    private static JSONObject userOfCode(String code) throws JSONException {
        JSONArray users = Users.data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).optString("invitationCode").equals(code)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** A page of the records of request's userid (and, if key is given, whose key is value). */
    private static JSONObject userPage(JSONArray records, Request request, String key, String value) throws JSONException {
        String userid = request.param("userid");
        if (userid == null || userid.isEmpty()) {
            return Replies.fail("请先登录");
        }
        JSONArray mine = new JSONArray();
        for (int i = 0; i < records.length(); i++) {
            JSONObject record = records.getJSONObject(i);
            if (record.getString("userid").equals(userid) && (key == null || record.optString(key).equals(value))) {
                mine.put(record);
            }
        }
        return Replies.ok(Replies.page(mine, request.intParam("page", 1), request.intParam("perPage", 10)));
    }
}
