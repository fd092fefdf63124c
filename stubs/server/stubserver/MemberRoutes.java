package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Members' points from stubs/server/member.json: /api/member/integral answers a signed-in user
 * (userid with its token) the points of one kind: type 1 normal, 2 study, any other all of them.
 */
class MemberRoutes {

    static final String DATA_FILE = "stubs/server/member.json";

    static void register(StubServer server) throws IOException {
        JSONArray users;
        try {
            users = new JSONObject(new String(Files.readAllBytes(Paths.get(DATA_FILE)), StandardCharsets.UTF_8))
                    .getJSONArray("users");
        } catch (JSONException e) {
            throw new IOException(DATA_FILE + ": " + e.getMessage(), e);
        }
        server.route("/api/member/integral", request -> {
            JSONObject user = signedIn(users, request);
            if (user == null) {
                return Replies.fail("not signed in");
            }
            int normal = user.getInt("normal_integral");
            int study = user.getInt("study_integral");
            int integral;
            switch (request.intParam("type", 3)) {
                case 1:
                    integral = normal;
                    break;
                case 2:
                    integral = study;
                    break;
                default:
                    integral = normal + study;
            }
            return Replies.ok(new JSONObject().put("integral", integral));
        });
    }

    /** The user of the request's userid if its token is that user's, else null. */
    private static JSONObject signedIn(JSONArray users, Request request) throws JSONException {
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("userid").equals(request.param("userid"))) {
                return user.getString("token").equals(request.param("token")) ? user : null;
            }
        }
        return null;
    }
}
