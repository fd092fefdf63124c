package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;

/**
 * The news lists: a catalog's articles page by page (from stubs/server/newslist.json, image paths
 * made absolute on this server), and which authors (spiders) a user follows.
 */
class NewsListRoutes {

    static final String DATA_FILE = "stubs/server/newslist.json";

    static void register(StubServer server) throws IOException, JSONException {
        JSONObject data = StubServer.read(DATA_FILE);
        JSONObject follows = data.getJSONObject("follows");
        for (Iterator<String> users = follows.keys(); users.hasNext(); ) {
            String user = users.next();
            JSONArray authors = follows.getJSONArray(user);
            for (int i = 0; i < authors.length(); i++) {
                Follows.follow(user, authors.getString(i));
            }
        }
        JSONObject catalogs = data.getJSONObject("catalogs");
        JSONObject componentCatalogs = ComponentRoutes.data().getJSONObject("catalogs");
        for (Iterator<String> ids = componentCatalogs.keys(); ids.hasNext(); ) {
            String id = ids.next();
            catalogs.put(id, componentCatalogs.get(id));
        }

        server.route("/api/newslist/articles", request -> {
            JSONObject catalog = catalogs.optJSONObject(String.valueOf(request.param("catid")));
            if (catalog == null) {
                return Replies.fail("no such catalog: " + request.param("catid"));
            }
            JSONObject page = Replies.page(catalog.getJSONArray("articles"),
                    request.intParam("page", 1), request.intParam("perPage", 10));
            JSONArray meta = page.getJSONArray("meta");
            for (int i = 0; i < meta.length(); i++) {
                JSONObject item = new JSONObject(meta.getJSONObject(i).toString());
                withAbsoluteImages(item.has("drama") ? item.getJSONObject("drama") : item, server.baseUrl());
                meta.put(i, item);
            }
            return Replies.ok(page.put("show_switch", catalog.getJSONObject("show_switch")));
        });

        server.route("/api/newslist/spider_attention", request -> {
            String user = request.param("spider_userid");
            if (user == null || user.isEmpty()) {
                return Replies.fail("not signed in");
            }
            JSONObject meta = new JSONObject();
            for (String author : String.valueOf(request.param("spider_ids")).split(",")) {
                if (!author.isEmpty()) {
                    meta.put(author, Follows.follows(user, author) ? 1 : 0);
                }
            }
            return Replies.ok(new JSONObject().put("meta", meta));
        });
    }

    /** Makes the item's logo, photos and video URLs on this server. */
    private static void withAbsoluteImages(JSONObject item, String baseUrl) throws JSONException {
        String logo = item.optString("logo");
        if (!logo.isEmpty()) {
            item.put("logo", baseUrl + logo);
        }
        String icon = item.optString("icon");
        if (!icon.isEmpty()) {
            item.put("icon", baseUrl + icon);
        }
        JSONArray elements = item.optJSONArray("element");
        for (int i = 0; elements != null && i < elements.length(); i++) {
            withAbsoluteImages(elements.getJSONObject(i), baseUrl);
        }
        JSONArray videos = item.has("video") ? item.getJSONObject("video").optJSONArray("mp4Address") : null;
        for (int i = 0; videos != null && i < videos.length(); i++) {
            videos.getJSONObject(i).put("url", baseUrl + videos.getJSONObject(i).getString("url"));
        }
        JSONArray images = item.optJSONArray("image");
        for (int i = 0; images != null && i < images.length(); i++) {
            images.put(i, baseUrl + images.getString(i));
        }
    }
}
