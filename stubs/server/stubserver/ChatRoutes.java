package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Users' chat profiles and tips of points between them, over the users of Users: the profiles of
 * chat ids (the IM stand-in asks for them) and a tip from a signed-in user to a post's author,
 * refused beyond the giver's points.
 */
class ChatRoutes {

    /** The circle module's reply states. */
    static final int OK = 200, REFUSED = 400;

    static void register(StubServer server) {
        server.route("/api/chat/profiles", ChatRoutes::profiles);
        server.route("/api/circle/give_score", ChatRoutes::giveScore);
    }

    /** ids: chat ids, comma-separated; the known ones come back as {identifier, nickName}. */
    private static JSONObject profiles(Request request) throws Exception {
        JSONArray meta = new JSONArray();
        JSONArray users = Users.data().getJSONArray("users");
        String ids = request.param("ids");
        for (String id : ids == null ? new String[0] : ids.split(",")) {
            for (int i = 0; i < users.length(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (id.equals(user.optString("user_chat_id"))) {
                    meta.put(new JSONObject().put("identifier", id).put("nickName", user.getString("nickname")));
                }
            }
        }
        return Replies.ok(new JSONObject().put("meta", meta));
    }

    /** reUserId with its token gives integralNum points to beUserId. */
    private static JSONObject giveScore(Request request) throws Exception {
        String giver = request.param("reUserId");
        String author = request.param("beUserId");
        int points = request.intParam("integralNum", 0);
        if (Users.byToken(request.param("token"), giver) == null) {
            return circleReply(REFUSED, "请先登录");
        }
        if (points <= 0 || Users.find(String.valueOf(author)) == null) {
            return circleReply(REFUSED, "打赏有误");
        }
        if (!Users.give(giver, author, points)) {
            return circleReply(REFUSED, "积分余额不足");
        }
        return circleReply(OK, "").put("data", new JSONObject().put("redites", Users.integral(giver)));
    }

    private static JSONObject circleReply(int state, String message) throws Exception {
        return new JSONObject().put("state", state).put("message", message);
    }
}
