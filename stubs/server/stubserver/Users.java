package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's users (stubs/server/user.json) and what it keeps for them in memory: the
 * tokens of their sign-ins, their balance of normal points and the days they signed in.
 */
public class Users {

    public static final String DATA_FILE = "stubs/server/user.json";

    private static JSONObject data;
    private static final Map<String, String> USER_BY_TOKEN = new ConcurrentHashMap<>();
    private static final Map<String, Integer> INTEGRAL = new ConcurrentHashMap<>();
    /** "userid/type/yyyy-MM-dd" of every sign-in. */
    private static final Set<String> SIGNS = ConcurrentHashMap.newKeySet();

    public static synchronized JSONObject data() {
        if (data == null) {
            try {
                data = StubServer.read(DATA_FILE);
            } catch (IOException e) {
                throw new IllegalStateException(DATA_FILE + ": " + e.getMessage(), e);
            }
        }
        return data;
    }

    /** The user of that user name and password, or null. */
    public static JSONObject check(String username, String password) throws JSONException {
        JSONArray users = data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (user.getString("username").equals(username) && user.getString("password").equals(password)) {
                return user;
            }
        }
        return null;
    }

    /** A new token for the user. */
    public static String signIn(JSONObject user) throws JSONException {
        String token = UUID.randomUUID().toString();
        USER_BY_TOKEN.put(token, user.getString("userid"));
        return token;
    }

    /** The user whose sign-in gave this token, if it is userid; else null. */
    public static JSONObject byToken(String token, String userid) throws JSONException {
        if (token == null || userid == null || !userid.equals(USER_BY_TOKEN.get(token))) {
            return null;
        }
        return find(userid);
    }

    public static JSONObject find(String userid) throws JSONException {
        JSONArray users = data().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            if (users.getJSONObject(i).getString("userid").equals(userid)) {
                return users.getJSONObject(i);
            }
        }
        return null;
    }

    /** What the app is told of the user: everything but the password, with the token. */
    public static JSONObject reply(JSONObject user, String token) throws JSONException {
        JSONObject reply = new JSONObject(user.toString());
        reply.remove("password");
        reply.put("token", token);
        return reply;
    }

    /** The user's balance of normal points: those of stubs/server/member.json, earned, given and received. */
    public static int integral(String userid) {
        return INTEGRAL.getOrDefault(userid, 0);
    }

    /** The points a user starts with (member.json); kept when another server in this JVM registers again. */
    static void startIntegral(String userid, int points) {
        INTEGRAL.putIfAbsent(userid, points);
    }

    /** Moves points from one user to another; false (and nothing moved) beyond the giver's points. */
    public static synchronized boolean give(String from, String to, int points) {
        if (points > integral(from)) {
            return false;
        }
        INTEGRAL.merge(from, -points, Integer::sum);
        INTEGRAL.merge(to, points, Integer::sum);
        return true;
    }

    public static boolean signed(String userid, String type, LocalDate day) {
        return SIGNS.contains(userid + "/" + type + "/" + day);
    }

    /** Signs the user in for the day, once; adds the points. False if already signed that day. */
    public static boolean sign(String userid, String type, LocalDate day, int points) {
        if (!SIGNS.add(userid + "/" + type + "/" + day)) {
            return false;
        }
        INTEGRAL.merge(userid, points, Integer::sum);
        return true;
    }
}
