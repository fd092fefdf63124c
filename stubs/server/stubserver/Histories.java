package stubserver;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's browsing history, kept in memory: each user's entries, newest first; an
 * item opened again moves to the front.
 */
public class Histories {

    private static final Map<String, List<JSONObject>> BY_USER = new ConcurrentHashMap<>();

    public static void add(String userId, JSONObject entry) {
        List<JSONObject> entries = BY_USER.computeIfAbsent(userId, k -> new ArrayList<>());
        synchronized (entries) {
            entries.removeIf(e -> e.optInt("source") == entry.optInt("source")
                    && e.optLong("source_id") == entry.optLong("source_id"));
            entries.add(0, entry);
        }
    }

    /** A copy of the user's entries, newest first. */
    public static List<JSONObject> of(String userId) {
        List<JSONObject> entries = BY_USER.get(userId);
        if (entries == null) {
            return new ArrayList<>();
        }
        synchronized (entries) {
            return new ArrayList<>(entries);
        }
    }
}
