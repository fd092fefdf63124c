package stubserver;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * Users and their sign-in (user name and password), the user-centre menu, the daily sign-in
 * (once per user per day, for the sign task's points) and the points tasks; from user.json, the
 * state in Users.
 */
class UserRoutes {

    static void register(StubServer server) {
        server.route("/api/user/login", request -> {
            JSONObject user = Users.check(request.param("username"), request.param("password"));
            if (user == null) {
                return Replies.fail("用户名或密码错误");
            }
            return Replies.ok(Users.reply(user, Users.signIn(user)));
        });
        server.route("/api/user/info", request -> {
            String token = request.param("token");
            JSONObject user = Users.byToken(token, request.param("userid"));
            if (user == null) {
                return Replies.fail("登录已失效，请重新登录");
            }
            return Replies.ok(Users.reply(user, token));
        });
        server.route("/api/user/menu", request -> Replies.ok(
                new JSONObject().put("meta", Users.data().getJSONArray("menu"))));
        server.route("/api/user/sign/status", request -> {
            LocalDate day;
            try {
                day = LocalDate.parse(String.valueOf(request.param("time")));
            } catch (DateTimeParseException e) {
                return Replies.fail("日期有误");
            }
            boolean signed = Users.signed(request.param("userid"), request.param("type"), day);
            return Replies.ok(new JSONObject().put("status", signed ? 1 : 0));
        });
        server.route("/api/user/sign", request -> {
            String userid = request.param("userid");
            if (Users.byToken(request.param("token"), userid) == null) {
                return Replies.fail("请先登录");
            }
            int points = signTask().optInt("content");
            if (!Users.sign(userid, request.param("type"), LocalDate.now(), points)) {
                return Replies.fail("今日已签到");
            }
            return Replies.ok(new JSONObject().put("status", 1).put("add", points)
                    .put("integral", Users.integral(userid)));
        });
        server.route("/api/user/integral/tasks", request -> {
            String userid = request.param("userid");
            JSONArray tasks = new JSONArray();
            JSONArray all = Users.data().getJSONArray("integralTasks");
            for (int i = 0; i < all.length(); i++) {
                JSONObject task = new JSONObject(all.getJSONObject(i).toString());
                // type 1: done today; only the sign-in is recorded by this server
                boolean done = "sign".equals(task.getString("task")) && userid != null
                        && Users.signed(userid, "1", LocalDate.now());
                task.put("type", done ? 1 : 0);
                tasks.put(task);
            }
            return Replies.ok(new JSONObject().put("meta", tasks));
        });
        server.route("/api/user/agreement", request -> {
            JSONObject agreement = Users.data().getJSONObject("agreements").optJSONObject(String.valueOf(request.param("type")));
            if (agreement == null) {
                return Replies.fail("没有这份协议");
            }
            return Replies.ok(agreement);
        });
    }

    private static JSONObject signTask() throws org.json.JSONException {
        JSONArray all = Users.data().getJSONArray("integralTasks");
        for (int i = 0; i < all.length(); i++) {
            if ("sign".equals(all.getJSONObject(i).getString("task"))) {
                return all.getJSONObject(i);
            }
        }
        return new JSONObject();
    }
}
