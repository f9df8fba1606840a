// Stand-in for the Noah SDK's cache contract (vendor SDK not served): what MapCache implements.
package com.elravo.adn.huichuan.utils.cache;

import java.util.concurrent.ConcurrentMap;

public interface CacheStore<K, V> {
    void put(K key, V value);

    void clear();

    ConcurrentMap<K, V> getMap();

    void remove(K key);

    V get(K key);

    long size();
}
