// Stand-in for the vivo ad SDK's media cache index: one entry a url key.
package com.vivo.mobilead.n.cache;

import com.vivo.mobilead.storage.CacheEntry;

public interface CacheStore {
    CacheEntry find(String key);

    CacheEntry touch(String key, long time);

    void put(String key, CacheEntry entry);

    void closeStore();
}
