package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

/**
 * Users' chat profiles and their points, from stubs/server/chat.json: the profiles of chat ids
 * (the IM stand-in asks for them) and a tip of points from a signed-in user to a post's author,
 * refused beyond the giver's balance; balances are kept in memory.
 */
class ChatRoutes {

    static final String DATA_FILE = "stubs/server/chat.json";

    /** The circle module's reply states. */
    static final int OK = 200, REFUSED = 400;

    private final Map<String, JSONObject> byUserId = new HashMap<>();
    private final Map<String, JSONObject> byChatId = new HashMap<>();

    private ChatRoutes() throws Exception {
        JSONArray users = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                .getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            byUserId.put(user.getString("userid"), user);
            byChatId.put(user.getString("user_chat_id"), user);
        }
    }

    static void register(StubServer server) {
        ChatRoutes routes;
        try {
            routes = new ChatRoutes();
        } catch (Exception e) {
            throw new IllegalStateException(DATA_FILE + ": " + e.getMessage(), e);
        }
        server.route("/api/chat/profiles", routes::profiles);
        server.route("/api/circle/give_score", routes::giveScore);
    }

    /** ids: chat ids, comma-separated; the known ones come back as {identifier, nickName}. */
    private JSONObject profiles(Request request) throws Exception {
        JSONArray meta = new JSONArray();
        String ids = request.param("ids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JSONObject user = byChatId.get(id);
                if (user != null) {
                    meta.put(new JSONObject().put("identifier", id).put("nickName", user.getString("nickname")));
                }
            }
        }
        return Replies.ok(new JSONObject().put("meta", meta));
    }

    /** reUserId with its token gives integralNum points to beUserId. */
    private synchronized JSONObject giveScore(Request request) throws Exception {
        JSONObject giver = byUserId.get(String.valueOf(request.param("reUserId")));
        if (giver == null || !giver.getString("token").equals(request.param("token"))) {
            return circleReply(REFUSED, "请先登录");
        }
        int points = request.intParam("integralNum", 0);
        if (points <= 0) {
            return circleReply(REFUSED, "积分数量有误");
        }
        if (points > giver.getInt("redites")) {
            return circleReply(REFUSED, "积分余额不足");
        }
        giver.put("redites", giver.getInt("redites") - points);
        JSONObject author = byUserId.get(String.valueOf(request.param("beUserId")));
        if (author != null) {
            author.put("redites", author.getInt("redites") + points);
        }
        return circleReply(OK, "").put("data", new JSONObject().put("redites", giver.getInt("redites")));
    }

    private static JSONObject circleReply(int state, String message) throws Exception {
        return new JSONObject().put("state", state).put("message", message);
    }
}
