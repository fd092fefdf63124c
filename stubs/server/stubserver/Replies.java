package stubserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The reply envelope the app's BaseMessageReciver reads ({state, message, data}) and the paged
 * list block ({meta:[...], paging:{currentPage, lastPage}}).
 */
public class Replies {

    public static JSONObject ok(Object data) throws JSONException {
        return new JSONObject().put("state", true).put("message", "").put("data", data);
    }

    public static JSONObject fail(String message) {
        try {
            return new JSONObject().put("state", false).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Page page (from 1) of perPage items of list. */
    public static JSONObject page(JSONArray list, int page, int perPage) throws JSONException {
        int lastPage = Math.max(1, (list.length() + perPage - 1) / perPage);
        JSONArray meta = new JSONArray();
        for (int i = (page - 1) * perPage; i >= 0 && i < list.length() && i < page * perPage; i++) {
            meta.put(list.get(i));
        }
        return new JSONObject().put("meta", meta)
                .put("paging", new JSONObject().put("currentPage", page).put("lastPage", lastPage));
    }
}
