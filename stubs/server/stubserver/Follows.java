package stubserver;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's follow state, kept in memory: which authors (spiders) each user follows.
 */
public class Follows {

    private static final Map<String, Set<String>> BY_USER = new ConcurrentHashMap<>();

    public static boolean follows(String userId, String authorId) {
        Set<String> authors = BY_USER.get(userId);
        return authors != null && authors.contains(authorId);
    }

    public static void follow(String userId, String authorId) {
        BY_USER.computeIfAbsent(userId, k -> ConcurrentHashMap.newKeySet()).add(authorId);
    }

    public static void unfollow(String userId, String authorId) {
        Set<String> authors = BY_USER.get(userId);
        if (authors != null) {
            authors.remove(authorId);
        }
    }
}
