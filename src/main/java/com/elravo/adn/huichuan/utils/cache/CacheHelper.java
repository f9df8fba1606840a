/*
 * Gives static put, take, remove and clear over the MapCache registered in CacheRegistry, which it
 * looks up again under CACHE_KEY on every call; values are stored as plain Objects, so callers
 * cast what they take back.
 */
package com.elravo.adn.huichuan.utils.cache;

import app.strings.StringLookup;

import android.text.TextUtils;

/**
 * 提供框架内部使用的存储功能
 */
public class CacheHelper {

    final static String CACHE_KEY = StringLookup.lookup("", "");

    public static long defaultExpiry = -1;

    private CacheHelper() {
    }

    static public void put(String key, Object value) {
        // Null values and null or empty keys are ignored. Unlike the other methods, put uses the
        // store without a null check, so one must already be registered under CACHE_KEY.
        if (value == null || TextUtils.isEmpty(key)) {
            return;
        }
        MapCache cache = (MapCache) CacheRegistry.get(CACHE_KEY);
        cache.put(key, value);
    }

    static public Object take(String key) {
        MapCache cache = (MapCache) CacheRegistry.get(CACHE_KEY);
        if (cache != null && !TextUtils.isEmpty(key)) {
            // Read-and-remove: a second take of the same key returns null.
            Object value = cache.get(key);
            cache.remove(key);
            return value;
        }
        return null;
    }

    static public void remove(String key) {
        MapCache cache = (MapCache) CacheRegistry.get(CACHE_KEY);
        if (cache != null && !TextUtils.isEmpty(key)) {
            cache.remove(key);
        }
    }

    static public void clear() {
        CacheStore cache = CacheRegistry.get(CACHE_KEY);
        if (cache != null) {
            cache.clear();
        }
    }
}
