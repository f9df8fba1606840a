/*
 * Keeps ads in per-key lists, keyed by placement id, and hands them out ordered by price. store
 * and addAll merge new ads, sort each list by price descending and then expiry ascending, trim it
 * to a size cap, and report the previously cached ads that were pushed out. take removes from the
 * front, so the highest-priced ads leave first. Before most reads and writes, evictInvalid drops
 * unusable ads from every key and reports the count with a flag naming the caller; all state sits
 * in cacheMap under the instance lock.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AdCacheManager3 implements AdCache2 {
    /**
     * Lists are changed in place by take, store and evictInvalid; getAll hands out copies.
     */
    private final Map<String, List<CachedAd>> cacheMap = new HashMap<>();

    /**
     * Returns true for null and for usable ads (not expired, price valid, not recyclable), so a
     * true result means the ad is kept or accepted and false means it is evicted or rejected.
     */
    private static boolean isInvalid(@Nullable CachedAd cachedAd) {
        return cachedAd == null || (!cachedAd.isExpired() && cachedAd.isPriceValid() && !cachedAd.isRecyclable());
    }

    @Override
    public List<CachedAd> addAll(List<CachedAd> adList) {
        if (adList != null && !adList.isEmpty()) {
            // The first ad sets both the key and the cap: its placement id is the key and its slot
            // type is passed as maxSize, so a mixed batch all goes under the first ad's key.
            return store(adList.get(0).getPlacementId(), adList, adList.get(0).getSlotType());
        }
        return new ArrayList<>();
    }

    @Override
    public void addAd(CachedAd ad) {
        // Wraps the ad in a one-element list so it takes the same store path; null is ignored.
        if (ad != null) {
            List<CachedAd> adsNeedCache = new ArrayList<>();
            adsNeedCache.add(ad);
            addAll(adsNeedCache);
        }
    }

    @Override
    public synchronized List<CachedAd> evictInvalid(int operationFlag) {
        List<CachedAd> invalidAds = new ArrayList<>();

        // Scans every key, so an eviction triggered for one placement also cleans the others; e.g.
        // an expired ad under key A and a recyclable one under key B are both removed and reported
        // as 2.
        for (Map.Entry<String, List<CachedAd>> entry : cacheMap.entrySet()) {
            List<CachedAd> cachedAds = entry.getValue();

            Iterator<CachedAd> iterator = cachedAds.iterator();
            while (iterator.hasNext()) {
                CachedAd ad = iterator.next();
                // 不可再用广告需要清理
                if (!isInvalid(ad)) {
                    // Removing through the iterator avoids a concurrent modification error while
                    // scanning.
                    iterator.remove();
                    invalidAds.add(ad);

                    RunLog.i(StringLookup.decode("", ""), StringLookup.decode("", "") + ad.getPlacementId());
                }
            }
        }

        if (!invalidAds.isEmpty()) {
            WaStatsHelper.statCacheEvicted(operationFlag, invalidAds.size());
        }

        return invalidAds;
    }

    @Override
    public @NonNull
    synchronized List takeOne(String key) {
        return take(key, 1);
    }

    @Override
    public @Nullable
    CachedAd getFirst(String key) {
        // getFirst holds no lock itself, but getAll takes it and returns a copy, so the returned
        // ad also stays in the cache.
        List<CachedAd> ads = getAll(key);
        if (ads != null && !ads.isEmpty()) {
            return ads.get(0);
        }
        return null;
    }

    @Override
    public synchronized List<CachedAd> getAll(String key) {
        // An unknown key yields an empty list, never null.
        evictInvalid(3);
        List<CachedAd> cachedAds = cacheMap.get(key);
        List<CachedAd> ads = new ArrayList<>();
        if (cachedAds != null) {
            ads.addAll(cachedAds);
        }
        return ads;
    }

    @Override
    public synchronized boolean allValid(String key) {
        // Does not evict; it is true only for a non-empty list whose every ad passes isInvalid,
        // e.g. three ads with one expired gives 2 < 3, so false.
        List<CachedAd> cachedAds = cacheMap.get(key);
        if (cachedAds == null || cachedAds.isEmpty()) {
            return false;
        }

        int total = cachedAds.size();
        int validCount = 0;
        for (CachedAd ad : cachedAds) {
            if (isInvalid(ad)) {
                validCount++;
            }
        }
        return validCount >= total;
    }

    @Override
    public @NonNull
    synchronized List take(String key, int maxCount) {
        // Front entries are the highest-priced after store's sort, and the result holds getAd()
        // values rather than CachedAd; e.g. five cached with maxCount 2 returns two and leaves
        // three, and maxCount of zero or less returns nothing.
        evictInvalid(1);

        List<CachedAd> cachedAds = cacheMap.get(key);
        if (cachedAds == null || cachedAds.isEmpty()) {
            return new ArrayList<>();
        }

        List ads = new ArrayList<>();

        int availableSize = Math.min(maxCount, cachedAds.size());
        for (int i = 0; i < availableSize; i++) {
            ads.add(cachedAds.remove(0).getAd());
        }

        RunLog.i(StringLookup.decode("", ""), StringLookup.decode("", "") + key + StringLookup.decode("", "") + maxCount);
        return ads;
    }

    @Override
    public synchronized int remaining(String key, int maxCount) {
        evictInvalid(4);

        List<CachedAd> cachedAds = cacheMap.get(key);
        if (cachedAds != null) {
            RunLog.i(StringLookup.decode("", ""), StringLookup.decode("", "") + key + StringLookup.decode("", "") + (maxCount - cachedAds.size()));
            // Goes negative when more ads are stored than maxCount, e.g. 7 stored with maxCount 5
            // gives -2; a missing key returns maxCount.
            return maxCount - cachedAds.size();
        }

        RunLog.i(StringLookup.decode("", ""), StringLookup.decode("", "") + key + StringLookup.decode("", "") + maxCount);
        return maxCount;
    }

    @Override
    public synchronized boolean isFull(String key, int maxCount) {
        return remaining(key, maxCount) <= 0;
    }

    @Override
    public synchronized List<CachedAd> store(String key, List<CachedAd> cachedAds, int maxSize) {
        if (cachedAds == null || cachedAds.isEmpty()) {
            return new ArrayList<>();
        }

        evictInvalid(2);

        List<CachedAd> cachedAdList = cacheMap.get(key);
        if (cachedAdList == null) {
            cachedAdList = new ArrayList<>();
            cacheMap.put(key, cachedAdList);
        }

        // Snapshot taken after eviction, so only ads lost to the trim below are returned; new ads
        // dropped by the cap are not reported.
        List<CachedAd> originCachedList = new ArrayList<>(cachedAdList);

        for (CachedAd ad : cachedAds) {
            // contains uses equals, so an ad already cached is not added twice.
            if (!cachedAdList.contains(ad)) {
                // 有效的广告才缓存
                if (isInvalid(ad)) {
                    cachedAdList.add(ad);
                }
            }
        }

        // 按照 cpm 降序、过期时间升序排，缓存条数超限的会被清理
        Collections.sort(cachedAdList, new Comparator<CachedAd>() {
            @Override
            public int compare(CachedAd ad1, CachedAd ad2) {
                if (ad1.getPrice() > ad2.getPrice()) {
                    return -1;
                } else if (ad1.getPrice() < ad2.getPrice()) {
                    return 1;
                }
                // cpm 相同，到期更早的广告排在前面
                return Double.compare(ad1.getExpireTime(), ad2.getExpireTime());
            }
        });

        // Trims the lowest price, and on ties the latest expiry; e.g. prices 5, 3, 1 with maxSize
        // 2 plus a new 4 sort to 5, 4, 3, 1, keeping 5 and 4 and returning 3 and 1. A maxSize of
        // zero or less empties the list.
        while (cachedAdList.size() > maxSize) {
            cachedAdList.remove(cachedAdList.size() - 1);
        }

        for (CachedAd ad : cachedAdList) {
            ad.markUsed();
        }

        List<CachedAd> removedAds = new ArrayList<>();
        for (CachedAd ad : originCachedList) {
            if (!cachedAdList.contains(ad)) {
                removedAds.add(ad);
            }
        }

        RunLog.i(StringLookup.decode("", ""), StringLookup.decode("", "") + key + StringLookup.decode("", "") + maxSize
                + StringLookup.decode("", "") + cachedAdList.size() + StringLookup.decode("", "") + removedAds.size());
        return removedAds;
    }

    @Override
    @Nullable
    public synchronized List collectValid(@IntRange(from = 1) int num, @Nullable List<String> excludeAdnIds) {
        // Gathers usable ads across keys without evicting or removing them; ads whose adn id
        // string is in excludeAdnIds are skipped, and null is returned only for an empty map.
        if (CollectionUtil.isMapEmpty(cacheMap)) {
            return null;
        }

        List<CachedAd> cachedAds = new ArrayList<>();
        for (Map.Entry<String, List<CachedAd>> entry : cacheMap.entrySet()) {
            List<CachedAd> value = entry.getValue();
            if (CollectionUtil.isEmpty(value)) {
                continue;
            }
            for (CachedAd valueAd : value) {
                if (isInvalid(valueAd) && !cachedAds.contains(valueAd)
                        && (CollectionUtil.isEmpty(excludeAdnIds) || !excludeAdnIds.contains(valueAd.getAdnId() + ""))) {
                    cachedAds.add(valueAd);
                }
            }
        }

        return cachedAds;
    }

}
