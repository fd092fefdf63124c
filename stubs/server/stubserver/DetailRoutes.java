package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * Opening an item: an article's detail by id (from stubs/server/detail.json) and the signed-in
 * user's browsing history (kept in Histories).
 */
class DetailRoutes {

    static final String DATA_FILE = "stubs/server/detail.json";

    static void register(StubServer server) throws IOException, JSONException {
        JSONArray articles = StubServer.read(DATA_FILE).getJSONArray("articles");
        server.route("/api/detail/article", request -> {
            long id = Long.parseLong(request.param("id"));
            for (int i = 0; i < articles.length(); i++) {
                JSONObject detail = articles.getJSONObject(i);
                if (detail.getJSONObject("meta").getLong("id") == id) {
                    return Replies.ok(detail);
                }
            }
            return Replies.fail("no such article: " + id);
        });
        server.route("/api/history/add", request -> {
            String userId = request.param("userid");
            if (userId == null || userId.isEmpty()) {
                return Replies.fail("not signed in");
            }
            JSONObject entry = new JSONObject();
            for (String name : new String[]{"title", "logo", "summary", "url", "type"}) {
                entry.put(name, request.param(name) == null ? "" : request.param(name));
            }
            entry.put("source", request.intParam("source", 0));
            entry.put("source_id", Long.parseLong(request.param("source_id")));
            entry.put("created_at", System.currentTimeMillis() / 1000);
            Histories.add(userId, entry);
            return Replies.ok(entry);
        });
    }
}
