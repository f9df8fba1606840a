package com.android.base.net;

import java.util.HashMap;
import java.util.Map;

public class MapBuilder<K, V> {

    private final Map<K, V> map = new HashMap<>();

    public static <K, V> MapBuilder<K, V> create() {
        return new MapBuilder<>();
    }

    public MapBuilder<K, V> put(K key, V value) {
        if (value != null) {
            map.put(key, value);
        }
        return this;
    }

    public Map<K, V> build() {
        return map;
    }
}
