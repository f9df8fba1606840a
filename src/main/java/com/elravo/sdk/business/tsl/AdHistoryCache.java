/*
 * Keeps an in-process, per-slot list of fingerprinted ad records, newest first, behind a lazily
 * created singleton. record stores an entry only when the slot is enabled, its capacity is
 * positive and a fingerprint exists, and then trims the tail. getHistory first empties a stale
 * slot, purges expired entries everywhere and returns a copy. ScoreCalculator calls
 * computeAdFingerprint too, so its items match these entries by the same hash.
 */
package com.elravo.sdk.business.tsl;

import app.strings.StringLookup;

import androidx.annotation.Nullable;

import com.elravo.adn.base.utils.Md5Util;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdHistoryCache {
    private static final String TAG = StringLookup.get("", "");
    /**
     * Lists are plain ArrayLists, changed in place under this object's lock by record and
     * getHistory.
     */
    private final Map<String, List<CacheEntry>> mMap = new ConcurrentHashMap<>();

    private AdHistoryCache() {
    }

    /**
     * 缓存只会在new ad内存保留 读取进程杀死消失
     * key是slotKey
     */

    private static class SingletonHolder {
        private static final AdHistoryCache INSTANCE = new AdHistoryCache();
    }

    public static AdHistoryCache getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public synchronized void record(@Nullable BaseAdAdapter adapter) {
        if (adapter == null) {
            return;
        }
        if (!isEnabled(adapter.getAdTask().getSlotKey())) {
            return;
        }
        // Capacity comes from the task's store for this slot, default 50; zero or a negative value
        // turns recording off.
        int maxCapacity = adapter.getAdTask().getAdContext().getStore().getInt(adapter.getAdTask().getSlotKey(), StringLookup.get("", ""), 50);
        if (maxCapacity <= 0) {
            return;
        }
        // Expired entries are removed across all slots before the new one is counted against
        // capacity.
        purgeExpiredEntries();

        // An empty fingerprint, as when the slot's store has no fingerprint fields set, stops
        // recording.
        String ioId = computeAdFingerprint(adapter);
        if (StringUtil.isEmpty(ioId)) {
            return;
        }
        String slotKey = adapter.getAdTask().getSlotKey();
        List<CacheEntry> list = mMap.get(slotKey);
        if (list == null) {
            list = new ArrayList<>();
            mMap.put(slotKey, list);
        }
        CacheEntry cacheEntry = new CacheEntry();
        cacheEntry.md5 = ioId;
        cacheEntry.desc = adapter.getAdData().getDescription();
        cacheEntry.title = adapter.getAdData().getTitle();
        cacheEntry.adId = adapter.getAdData().getAdId();
        cacheEntry.price = adapter.getAdData().getPrice();
        cacheEntry.adnId = adapter.getAdData().getAdnId();
        cacheEntry.appId = adapter.getAdTask().getAppKey();
        cacheEntry.adx = adapter.getAdData().getPlacementId();
        cacheEntry.slotKey = adapter.getAdData().getSlotKey();
        cacheEntry.timestamp = System.currentTimeMillis();
        cacheEntry.ttlSeconds = adapter.getAdTask().getAdContext().getStore().getInt(adapter.getAdTask().getSlotKey(), StringLookup.get("", ""), 3600);

        // 添加到列表头部，保证列表有序
        list.add(0, cacheEntry);

        // 如果列表超过最大容量，移除超出的部分
        while (list.size() >= maxCapacity) {
            // Trimming runs while size is at least the capacity, so with capacity 50 the list
            // settles at 49, dropping the oldest entries.
            list.remove(list.size() - 1);
        }
        RunLog.i(TAG, slotKey + " " + cacheEntry.adnId + " " + cacheEntry.adx + StringLookup.get("", "") + cacheEntry.adId + " " + cacheEntry.md5 + StringLookup.get("", "") + list.size());

    }

    /**
     * Hashes adn id, asset id, title and description in that fixed order, including only fields
     * whose token appears in the slot's configured list; unknown or repeated tokens change
     * nothing. Returns empty when the config is empty. The config is keyed by the adn info's slot
     * key, not the task's.
     */
    public static String computeAdFingerprint(BaseAdAdapter adapter) {
        String fingerprintStr = adapter.getAdTask().getAdContext().getStore().getString(adapter.getAdnInfo().getSlotKey(), StringLookup.get("", ""), StringLookup.get("", ""));
        String md5Str = "";
        if (StringUtil.isNotEmpty(fingerprintStr)) {
            String[] fingerprintArr = fingerprintStr.split(StringLookup.get("", ""));
            String adnId = "", assetId = "", title = "", desc = "";
            for (String item :
                    fingerprintArr) {
                if (StringLookup.get("", "").equals(item)) {
                    adnId = String.valueOf(adapter.getAdData().getAdnId());
                }
                if (StringLookup.get("", "").equals(item)) {
                    assetId = adapter.getAdData().getAssetId();
                }
                if (StringLookup.get("", "").equals(item)) {
                    title = adapter.getAdData().getTitle();
                }
                if (StringLookup.get("", "").equals(item)) {
                    desc = adapter.getAdData().getDescription();
                }
            }
            md5Str = Md5Util.getMD5(adnId + assetId + title + desc);
            return md5Str;
        }
        return "";
    }

    /**
     * Clears the slot's whole list once its newest entry (index 0, from head insertion) reaches
     * the configured age in seconds; a TTL of zero or less, including the default -1, disables
     * this.
     */
    private void evictExpired(AdTask slotKey) {
        long ttl = slotKey.getAdContext().getStore().getLong(slotKey.getSlotKey(), StringLookup.get("", ""), -1L);
        if (ttl > 0) {
            List<CacheEntry> list = mMap.get(slotKey.getSlotKey());
            if (list == null || list.isEmpty()) {
                return;
            }
            CacheEntry cacheEntry = list.get(0);
            // Example: a TTL of 600 clears the list once the newest entry is 600000 ms old.
            if ((System.currentTimeMillis() - cacheEntry.timestamp) >= 1000L * ttl) {
                RunLog.i(TAG, slotKey.getSlotKey() + StringLookup.get("", ""));
                list.clear();
            }
        }
    }

    @Nullable
    public synchronized List<CacheEntry> getHistory(AdTask slotKey) {
        if (!isEnabled(slotKey.getSlotKey())) {
            return null;
        }
        evictExpired(slotKey);
        purgeExpiredEntries();
        List<CacheEntry> list = mMap.get(slotKey.getSlotKey());
        RunLog.i(TAG, slotKey.getSlotKey() + StringLookup.get("", "") + (list != null ? list.size() : 0));
        return list != null ? new ArrayList<>(list) : null;
    }

    /**
     * Reads the flag from AdEngine's global context rather than the task's; only the value 1
     * enables.
     */
    public boolean isEnabled(String slotKey) {
        return AdEngine.getAdContext().getStore().getInt(slotKey, StringLookup.get("", ""), 0) == 1;
    }

    /**
     * Not synchronized itself; it removes through the iterators so lists change in place, and slot
     * lists left empty stay in the map.
     */
    public void purgeExpiredEntries() {
        Iterator<Map.Entry<String, List<CacheEntry>>> iterator = mMap.entrySet().iterator();
        while (iterator.hasNext()) {
            List<CacheEntry> list = iterator.next().getValue();
            if (list != null) {
                Iterator<CacheEntry> iteratorList = list.iterator();
                while (iteratorList.hasNext()) {
                    CacheEntry cacheEntry = iteratorList.next();
                    if (cacheEntry.isExpired()) {
                        RunLog.i(TAG, StringLookup.get("", "") + cacheEntry.title + " " + cacheEntry.desc + " " + cacheEntry.adId + " " + cacheEntry.md5);
                        iteratorList.remove();
                    }
                }
            }
        }
    }

}
