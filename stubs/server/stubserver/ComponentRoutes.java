package stubserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The home components' data (stubs/server/components.json): the catalogs whose articles hold
 * components (served by NewsListRoutes with the other catalogs) and /api/member/answer_count,
 * the quizzes a member (by user name) has answered.
 */
class ComponentRoutes {

    static final String DATA_FILE = "stubs/server/components.json";

    static JSONObject data() throws IOException {
        try {
            return new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage(), e);
        }
    }

    static void register(StubServer server) throws IOException {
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
