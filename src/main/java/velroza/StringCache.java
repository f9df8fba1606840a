package velroza;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class StringCache {
    public static final com.bytedance.bdtracker.u0jMgr_2 resolver = new com.bytedance.bdtracker.u0jMgr_2();
    public static final Map<String, String> resolvedCache = new ConcurrentHashMap<String, String>();

    public static String resolve(String key) {
        String cached = resolvedCache.get(key);
        if (cached != null) {
            return cached;
        }

        String resolved = resolver.i6tOXpJ(key);

        if(resolved != null) {
            resolvedCache.put(key, resolved);
        }
        return resolved;
    }
}
