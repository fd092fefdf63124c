package stubserver;

/**
 * The app's start: its config and its navigation (the list of ModuleItem with their Navigate
 * blocks), both from the data file.
 */
class AppRoutes {

    static void register(StubServer server) {
        server.route("/api/app/config", request -> Replies.ok(server.data().getJSONObject("config")));
        server.route("/api/navigation", request -> Replies.ok(
                new org.json.JSONObject().put("meta", server.data().getJSONArray("navigation"))));
    }
}
