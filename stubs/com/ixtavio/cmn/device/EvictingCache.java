// Stand-in for the SDK's bounded memory cache: an LruCache that tells its listener about each entry it drops.
package com.ixtavio.cmn.device;

import android.util.LruCache;

public class EvictingCache<K, V> extends LruCache<K, V> {
    public interface Listener<K, V> {
        void onEvicted(K key, V value);
    }

    private final Listener<K, V> listener;

    public EvictingCache(int maxSize, Listener<K, V> listener) {
        super(maxSize);
        this.listener = listener;
    }

    @Override
    protected void entryRemoved(boolean evicted, K key, V oldValue, V newValue) {
        if (evicted && listener != null) {
            listener.onEvicted(key, oldValue);
        }
    }
}
