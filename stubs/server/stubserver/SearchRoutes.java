package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Search: keyword search over the articles (by tab type), the apps and the spider (author)
 * articles, paged; the author service's sign-in, follow and unfollow, and the author page. Data
 * from stubs/server/search.json; the follow state in Follows, keyed by the spider user id, which is
 * the app user's id (a signed-in user of Users).
 */
class SearchRoutes {

    static final String DATA_FILE = "stubs/server/search.json";

    /** cmsAccessToken handed out by /api/spider/auth -> the spider user id it was handed to. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();
    /** How often each keyword was searched. */
    static final Map<String, Integer> KEYWORDS = new ConcurrentHashMap<>();

    static void register(StubServer server) throws IOException, JSONException {
        JSONObject data = StubServer.read(DATA_FILE);
        JSONArray articles = data.getJSONArray("articles");
        JSONArray apps = data.getJSONArray("apps");
        JSONArray authors = data.getJSONArray("authors");
        JSONArray spiderArticles = data.getJSONArray("spiderArticles");

        server.route("/api/search/articles", request -> Replies.ok(Replies.page(
                articles(articles, request.param("keyword"), request.param("type")),
                request.intParam("page", 1), request.intParam("perPage", 10))));
        server.route("/api/search/newsAndApp", request -> {
            String keyword = request.param("keyword");
            int page = request.intParam("page", 1);
            int perPage = request.intParam("perPage", 10);
            JSONObject found = new JSONObject();
            if ("1".equals(request.param("news"))) {
                found.put("news", Replies.page(articles(articles, keyword, null), page, perPage));
            }
            if ("1".equals(request.param("app"))) {
                found.put("app", Replies.page(matching(apps, "name", keyword), page, perPage));
            }
            return Replies.ok(found);
        });
        server.route("/api/search/spiderArticles", request -> {
            JSONArray hits = matching(spiderArticles, "title", request.param("keyword"));
            JSONArray meta = new JSONArray();
            for (int i = 0; i < hits.length(); i++) {
                JSONObject hit = new JSONObject(hits.getJSONObject(i).toString());
                hit.put("spiderInfo", spiderInfo(authors, hit.getString("authorId"), request.param("spider_userid")));
                meta.put(hit);
            }
            return Replies.ok(Replies.page(meta, request.intParam("page", 1), request.intParam("perPage", 10)));
        });
        server.route("/api/search/saveKeyword", request -> {
            String keyword = request.param("keyword");
            if (keyword == null || keyword.trim().isEmpty()) {
                return Replies.fail("no keyword");
            }
            KEYWORDS.merge(keyword.trim(), 1, Integer::sum);
            return Replies.ok(new JSONObject());
        });
        server.route("/api/spider/auth", request -> {
            String userId = request.param("userid");
            if (Users.byToken(request.param("token"), userId) == null) {
                return Replies.fail("请先登录");
            }
            String cmsAccessToken = UUID.randomUUID().toString();
            TOKENS.put(cmsAccessToken, userId);
            return Replies.ok(new JSONObject().put("cmsAccessToken", cmsAccessToken).put("spider_userid", userId));
        });
        server.route("/api/spider/attention", request -> follow(authors, request, true));
        server.route("/api/spider/unAttention", request -> follow(authors, request, false));
        server.route("/api/spider/author", request -> {
            JSONObject author = spiderInfo(authors, request.param("author_id"), null);
            return author == null ? Replies.fail("no such author") : Replies.ok(author);
        });
    }

    /** The articles whose title holds the keyword; type "" or absent is every type. */
    private static JSONArray articles(JSONArray articles, String keyword, String type) throws JSONException {
        JSONArray hits = matching(articles, "title", keyword);
        if (type == null || type.isEmpty()) {
            return hits;
        }
        JSONArray ofType = new JSONArray();
        for (int i = 0; i < hits.length(); i++) {
            if (type.equals(String.valueOf(hits.getJSONObject(i).getInt("type")))) {
                ofType.put(hits.get(i));
            }
        }
        return ofType;
    }

    /** The items whose field holds the keyword (spaces in the keyword ignored, case ignored). */
    private static JSONArray matching(JSONArray items, String field, String keyword) throws JSONException {
        JSONArray hits = new JSONArray();
        if (keyword == null || keyword.replace(" ", "").isEmpty()) {
            return hits;
        }
        String word = keyword.replace(" ", "").toLowerCase();
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).optString(field).toLowerCase().contains(word)) {
                hits.put(items.get(i));
            }
        }
        return hits;
    }

    /** The author's record, with attention set when the user follows it; null if unknown. */
    private static JSONObject spiderInfo(JSONArray authors, String authorId, String userId) throws JSONException {
        for (int i = 0; i < authors.length(); i++) {
            JSONObject author = authors.getJSONObject(i);
            if (author.getString("userId").equals(authorId)) {
                return new JSONObject(author.toString())
                        .put("attention", userId != null && Follows.follows(userId, authorId));
            }
        }
        return null;
    }

    private static JSONObject follow(JSONArray authors, Request request, boolean follow) throws JSONException {
        String userId = request.param("cmsAccessToken") == null ? null : TOKENS.get(request.param("cmsAccessToken"));
        if (userId == null) {
            return Replies.fail("not signed in to the author service");
        }
        String authorId = request.param("userId");
        if (spiderInfo(authors, authorId, null) == null) {
            return Replies.fail("no such author");
        }
        if (follow) {
            Follows.follow(userId, authorId);
        } else {
            Follows.unfollow(userId, authorId);
        }
        return Replies.ok(new JSONObject());
    }
}
