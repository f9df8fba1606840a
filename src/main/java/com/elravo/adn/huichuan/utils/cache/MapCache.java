/*
 * Adapts a ConcurrentHashMap to the CacheStore interface, passing each call straight through.
 */
package com.elravo.adn.huichuan.utils.cache;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

/**
 * 基于ConcurrentHashMap的缓存数据结构
 */
class MapCache<K, V> implements CacheStore<K, V> {
    private ConcurrentMap<K, V> map;

    MapCache() {
        map = new ConcurrentHashMap<K, V>();
    }

    @Override
    public void put(K key, V value) {
        // ConcurrentHashMap throws NullPointerException for a null key or value; CacheHelper.put
        // filters those out before calling.
        map.put(key, value);
    }

    @Override
    public void clear() {
        map.clear();
    }

    @Override
    public ConcurrentMap<K, V> getMap() {
        // Returns the live map, so changes made through it show up in this cache.
        return map;
    }

    @Override
    public void remove(K key) {
        map.remove(key);
    }

    @Override
    public V get(K key) {
        return map.get(key);
    }

    @Override
    public long size() {
        return map.size();
    }
}
