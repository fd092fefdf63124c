package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Members' points: /api/member/integral answers a signed-in user (userid with the token of its
 * sign-in, see Users) the points of one kind: type 1 normal (the balance that Users keeps, starting
 * from stubs/server/member.json; sign-ins add to it, tips move it), 2 study, any other all of them.
 */
class MemberRoutes {

    static final String DATA_FILE = "stubs/server/member.json";

    static void register(StubServer server) throws IOException, JSONException {
        JSONArray members = StubServer.read(DATA_FILE).getJSONArray("users");
        for (int i = 0; i < members.length(); i++) {
            Users.startIntegral(members.getJSONObject(i).getString("userid"), members.getJSONObject(i).optInt("normal_integral"));
        }
        server.route("/api/member/integral", request -> {
            String userid = request.param("userid");
            if (Users.byToken(request.param("token"), userid) == null) {
                return Replies.fail("请先登录");
            }
            JSONObject member = member(members, userid);
            int normal = Users.integral(userid);
            int study = member.optInt("study_integral");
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

    /** The member's points of the data file; none for a user it does not list. */
    private static JSONObject member(JSONArray members, String userid) throws JSONException {
        for (int i = 0; i < members.length(); i++) {
            if (members.getJSONObject(i).getString("userid").equals(userid)) {
                return members.getJSONObject(i);
            }
        }
        return new JSONObject();
    }
}
