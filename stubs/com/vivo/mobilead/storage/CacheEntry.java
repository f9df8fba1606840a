// Stand-in for the vivo ad SDK's media cache entry: the key, when it was fetched, the file, when it was last used.
package com.vivo.mobilead.storage;

public class CacheEntry {
    public final String key;
    public final long fetchedAt;
    public final String localPath;
    public long lastUsedAt;

    public CacheEntry(String key, long fetchedAt, String localPath, long lastUsedAt) {
        this.key = key;
        this.fetchedAt = fetchedAt;
        this.localPath = localPath;
        this.lastUsedAt = lastUsedAt;
    }
}
