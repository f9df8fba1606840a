/*
 * Keeps a process-wide, size-bounded table of cache metadata (timestamp, rank, subRank, recyclable
 * flag), keyed by an ad object's hashCode. CachedAd creates or joins an entry when it is built. As
 * a result, every CachedAd whose ad has an equal hash code shares the same mutable entry.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.sdk.business.config.server.AdnConfig;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 数据中心，用于获取/维护广告素材缓存的相关信息，如到期时间等
 */
public class CacheEntryPool {

    private static final int MAX_ENTRIES = 300;

    public static final String KEY_ONE = StringLookup.lookup("", "");
    public static final String KEY_TWO = StringLookup.lookup("", "");
    public static final String KEY_THREE = StringLookup.lookup("", "");

    /**
     * Insertion-ordered, so iteration reaches the oldest entry first; lookups do not reorder it.
     */
    private static final Map<Integer, CacheEntry> entries = new LinkedHashMap<>();

    @Nullable
    public static synchronized CacheEntry getOrCreateEntry(Object ad, int rank, long timestamp, int subRank) {
        if (ad == null) {
            return null;
        }
        // The key is the hash code, not identity, so two distinct ads with equal hashes share one
        // entry.
        int hashCode = ad.hashCode();
        // The first call wins: later calls for the same hash return the existing entry and ignore
        // their rank, timestamp and subRank. A non-positive timestamp is replaced by the current
        // time.
        if (entries.get(hashCode) == null) {
            entries.put(hashCode, new CacheEntry(timestamp > 0 ? timestamp : System.currentTimeMillis(), rank, subRank));
        }
        CacheEntry entry = entries.get(hashCode);
        // 维护cache pool的大小
        Iterator<Integer> iterator = entries.keySet().iterator();
        // Every insertion passes through here, so the map holds at most 301 entries at this point
        // and only the oldest is removed; the returned entry stays usable even if it was evicted.
        while (entries.size() > MAX_ENTRIES) {
            iterator.next();
            iterator.remove();
        }
        return entry;
    }

    public static String buildSlotKey(AdnConfig config) {
        // Joins the slot key and placement id with a separator taken from the string table.
        return config.getSlotKey() + StringLookup.lookup("", "") + config.getPlacementId();
    }

    @Nullable
    public static CacheEntry getEntry(Object ad) {
        if (ad == null) {
            return null;
        }
        return entries.get(ad.hashCode());
    }

    public static class CacheEntry {
        public long timestamp;
        public int rank;
        public int subRank;
        /**
         * False on creation; nothing in this class sets it.
         */
        public boolean recyclable; // 是否可以回收复用

        public CacheEntry(long timestamp, int rank, int subRank) {
            this.timestamp = timestamp;
            this.rank = rank;
            this.subRank = subRank;
        }
    }
}
