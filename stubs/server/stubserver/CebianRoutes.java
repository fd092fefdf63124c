package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

/**
 * The second nav of a catalog: its sub-catalogs (from stubs/server/cebian.json), for the side-bar
 * nav (type "49") and the second-level nav's tabs.
 */
class CebianRoutes {

    static final String DATA_FILE = "stubs/server/cebian.json";

    static void register(StubServer server) throws IOException, JSONException {
        JSONObject secondNav = StubServer.read(DATA_FILE).getJSONObject("second_nav");
        // A catalog without sub-catalogs answers an empty list; the app then shows the catalog alone.
        server.route("/api/cebian/second_nav", request -> {
            String catid = request.param("catid");
            if (catid == null || catid.isEmpty()) {
                return Replies.fail("no catid");
            }
            JSONArray children = secondNav.optJSONArray(catid);
            return Replies.ok(children != null ? children : new JSONArray());
        });
    }
}
