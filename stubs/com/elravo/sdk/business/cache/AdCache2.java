// Stand-in for the Noah SDK's placement cache interface (AdCacheManager3 implements it). The callers' other names
// of its members hand on to them: getCachedAds/getAds take, getDemandSortIndex/getLoadCount remaining,
// addCacheShells addAll, getCaches getAll, getCache getFirst.
package com.elravo.sdk.business.cache;

import java.util.ArrayList;
import java.util.List;

public interface AdCache2 {
    List<CachedAd> addAll(List<CachedAd> adList);

    void addAd(CachedAd ad);

    List<CachedAd> evictInvalid(int operationFlag);

    List takeOne(String key);

    CachedAd getFirst(String key);

    List<CachedAd> getAll(String key);

    boolean allValid(String key);

    List take(String key, int maxCount);

    int remaining(String key, int maxCount);

    boolean isFull(String key, int maxCount);

    List<CachedAd> store(String key, List<CachedAd> cachedAds, int maxSize);

    List collectValid(int num, List<String> excludeAdnIds);

    default List getCachedAds(String key, int maxCount) {
        return take(key, maxCount);
    }

    default List getAds(String key, int maxCount) {
        return take(key, maxCount);
    }

    default int getDemandSortIndex(String key, int maxCount) {
        return remaining(key, maxCount);
    }

    default int getLoadCount(String key, int maxCount) {
        return remaining(key, maxCount);
    }

    default List<CachedAd> addCacheShells(List<CachedAd> adList) {
        return addAll(adList);
    }

    default List<CachedAd> getCaches(String key) {
        return getAll(key);
    }

    default CachedAd getCache(String key) {
        return getFirst(key);
    }

    /** The ads of the list that the cache would keep: not expired, priced, not recycled. */
    default List<CachedAd> filterCachedAds(List<CachedAd> ads) {
        List<CachedAd> out = new ArrayList<>();
        if (ads != null) {
            for (CachedAd ad : ads) {
                if (ad != null && !ad.isExpired() && ad.isPriceValid() && !ad.isRecyclable()) {
                    out.add(ad);
                }
            }
        }
        return out;
    }
}
