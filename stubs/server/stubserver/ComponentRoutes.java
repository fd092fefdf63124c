package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The home components' data (stubs/server/components.json): the catalogs whose articles hold
 * components (served by NewsListRoutes with the other catalogs) and /api/member/answer_count,
 * the quizzes a member (by user name) has answered.
 */
class ComponentRoutes {

    static final String DATA_FILE = "stubs/server/components.json";

    static JSONObject data() throws IOException {
        return StubServer.read(DATA_FILE);
    }

    static void register(StubServer server) throws IOException, JSONException {
        JSONObject answers = data().optJSONObject("answer_times");
        server.route("/api/member/answer_count", request -> {
            String username = request.param("username");
            if (username == null || !answers.has(username)) {
                return Replies.fail("no such member: " + username);
            }
            return Replies.ok(new JSONObject().put("answer_times", answers.getInt(username)));
        });
    }
}
