// Stand-in for the Noah SDK's placement cache registry: one AdCacheManager3 per ad slot.
package com.elravo.sdk.business.cache;

import com.elravo.sdk.business.engine.AdTask;

import java.util.HashMap;
import java.util.Map;

public final class CacheLoader {
    private static final Map<String, AdCache2> CACHES = new HashMap<>();

    private CacheLoader() {
    }

    public static synchronized AdCache2 getCache(AdTask task) {
        String key = task == null ? "" : String.valueOf(task.getSlotKey());
        AdCache2 cache = CACHES.get(key);
        if (cache == null) {
            cache = new AdCacheManager3();
            CACHES.put(key, cache);
        }
        return cache;
    }

    /** The callers' other names of getCache. */
    public static AdCache2 get(AdTask task) {
        return getCache(task);
    }

    public static AdCache2 getInstance(AdTask task) {
        return getCache(task);
    }
}
