/*
 * Keeps a process-wide, synchronized map from string keys to cache stores, seeded at class load
 * with one MapCache; put replaces any store already held under the same key.
 */
package com.elravo.adn.huichuan.utils.cache;

import app.strings.StringLookup;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * cache集合
 */
public class CacheRegistry {

    private static Map<String, CacheStore> entries;

    static {
        entries = Collections.synchronizedMap(new HashMap<String, CacheStore>());
        entries.put(StringLookup.lookup("", ""), new MapCache());
    }

    private CacheRegistry() {
    }

    public static void put(String key, CacheStore cache) {
        entries.put(key, cache);
    }

    public static CacheStore get(String key) {
        return entries.get(key);
    }

    public static void remove(String key) {
        entries.remove(key);
    }
}
