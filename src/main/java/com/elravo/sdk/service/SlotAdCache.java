/*
 * Keeps loaded ads in per-slot lists, each ordered by priority and then price, both descending, so
 * pollReadyAd hands out the best remaining ad from the front. pollReadyAd, hasReadyAd and put
 * first drop entries that are not ready or have expired, and put caps each list at a
 * slot-configured count by evicting the entry that expires first. tryClearExpired applies a
 * stricter rule that also drops ads close to expiring. Public methods other than isCacheFull are
 * synchronized on the instance, which guards the plain ArrayLists held in the concurrent map.
 */
package com.elravo.sdk.service;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.AdCache;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;

/**
 * 按广告位缓存广告。
 * <p>
 * 缓存按照广告位维度进行归类管理，同一个广告位中缓存的广告不超过配置的条数；
 * 同一广告位中的广告按优先级降序排列，优先级相同则按价格降序排列；
 * 配置的条数为非正整数时不缓存；
 * 超出条数时移除最早失效的广告；
 * 会清理失效广告。
 */
public class SlotAdCache implements AdCache {

    private final String TAG = getClass().getSimpleName();
    /**
     * K: slotKey,V: 缓存列表
     */
    @NonNull
    private Map<String, ArrayList<BaseAdAdapter>> adListMap = new ConcurrentHashMap<>();
    @NonNull
    private AdContext mAdContext;

    public SlotAdCache(@NonNull AdContext adContext) {
        mAdContext = adContext;
    }

    /**
     * 将广告加入列表后排序。
     * 优先级降序排列，优先级相同则price降序排列
     */
    private void insertSorted(@NonNull String slotKey, @NonNull BaseAdAdapter ad) {
        ArrayList<BaseAdAdapter> cacheList = adListMap.get(slotKey);
        if (cacheList == null) {
            LogUtil.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return;
        }
        cacheList.add(ad);
        // Sorting the whole list after each add keeps index 0 the best ad: priority 2 at price 1.0
        // comes before priority 1 at price 5.0, and at equal priority a price of 3.0 comes before
        // 1.5.
        Collections.sort(cacheList, new Comparator<BaseAdAdapter>() {
            @Override
            public int compare(BaseAdAdapter ad1, BaseAdAdapter ad2) {
                if (ad1.getAdData().getPriority() == ad2.getAdData().getPriority()) {
                    return Double.compare(ad2.getAdData().getPrice(), ad1.getAdData().getPrice());
                }
                if (ad1.getAdData().getPriority() < ad2.getAdData().getPriority()) {
                    return 1;
                } else {
                    return -1;
                }
            }
        });
    }

    /**
     * 未就绪或即将过期（缓存时长-(当前时间-创建时间) < 提前移除间隔）的广告视为过期并移除
     *
     * @return - 是否有广告被移除
     */
    private boolean removeExpiredAds(@NonNull String slotKey,
                                     @NonNull ArrayList<BaseAdAdapter> adAdapters) {
        Iterator<BaseAdAdapter> it = adAdapters.iterator();
        // Config value is in minutes with default 15, converted to milliseconds, so 15 gives
        // 900000; a negative setting is clamped to zero so it cannot keep ads past their cache
        // duration.
        int advance = mAdContext.getAdConfig().getSlotIntValue(slotKey, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 15) * 60 * 1000;
        if (advance < 0) {
            advance = 0;
        }
        boolean hasRemovedEle = false;
        while (it.hasNext()) {
            BaseAdAdapter ad = it.next();
            long adCreateDuring = System.currentTimeMillis() - ad.getAdData().getCreateTime();
            long cacheDuration = ad.getCacheDuration();
            // An ad stays only if ready and its remaining lifetime is at least the window: a
            // 30-minute cache duration created 20 minutes ago leaves 10 minutes, under the default
            // 15, so it is removed.
            if (ad.isReadyForShow() && (cacheDuration - adCreateDuring) >= advance) {
                continue;
            }
            LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG,
                    UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey + UxhSlYxRhr_2.UxhSlYxRhr("", "") + ad.getAdnInfo().getAdnName());
            it.remove();
            hasRemovedEle = true;
            // Reason code 2 marks removal by this early-expiry rule; removeInvalidAds reports 1
            // and evictOldest reports 0.
            WaStatsHelper.statCacheRemove(mAdContext, ad, 2);
        }
        return hasRemovedEle;
    }

    @Nullable
    private BaseAdAdapter popAd(@NonNull String slotKey) {
        ArrayList<BaseAdAdapter> adList = this.adListMap.get(slotKey);
        if (adList == null || adList.isEmpty()) {
            LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return null;
        }
        // The front entry is the highest priority and then highest price, because insertSorted
        // keeps that order.
        BaseAdAdapter ad = adList.remove(0);
        return ad;
    }

    private void removeInvalidAds(@NonNull String slotKey) {
        ArrayList<BaseAdAdapter> cache = adListMap.get(slotKey);
        if (cache == null || cache.isEmpty()) {
            LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return;
        }
        /* ********************* 移除未就绪或已过期的广告 ********************* */
        Iterator<BaseAdAdapter> iter = cache.iterator();
        while (iter.hasNext()) {
            BaseAdAdapter adAdapter = iter.next();
            // Relies on the adapter's own isExpired, without the advance window that
            // removeExpiredAds applies.
            if (!adAdapter.isReadyForShow() || adAdapter.isExpired()) {
                iter.remove();
                WaStatsHelper.statCacheRemove(mAdContext, adAdapter, 1);
            }
        }
    }

    private void evictOldest(@NonNull String slotKey) {
        ArrayList<BaseAdAdapter> list = adListMap.get(slotKey);
        if (list == null || list.isEmpty()) {
            LogUtil.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return;
        }
        // Finds the smallest createTime plus cacheDuration, the earliest expiry; on ties the first
        // in list order wins, and the winner can be the ad put just inserted.
        BaseAdAdapter min = list.get(0);
        long minVal = min.getAdData().getCreateTime() + min.getCacheDuration();
        for (int i = 1; i < list.size(); i++) {
            long cur = list.get(i).getAdData().getCreateTime() + list.get(i).getCacheDuration();
            if (minVal > cur) {
                min = list.get(i);
                minVal = cur;
            }
        }
        if (list.remove(min)) {
            WaStatsHelper.statCacheRemove(mAdContext, min, 0);
        }
    }

    @Override
    @Nullable
    public synchronized BaseAdAdapter pollReadyAd(@NonNull String slotKey) {
        // 1. 移除无效广告
        removeInvalidAds(slotKey);
        // 2. poll
        return popAd(slotKey);
    }

    @Override
    public synchronized int getCachedCount(String slotKey) {
        return 0;
    }

    @Override
    public synchronized boolean hasReadyAd(@NonNull String slotKey) {
        // 1. 移除无效广告
        removeInvalidAds(slotKey);
        // 2. 检查是否有可展示的广告
        ArrayList<BaseAdAdapter> adList = this.adListMap.get(slotKey);
        if (adList == null || adList.isEmpty()) {
            return false;
        }
        // Returns true as soon as any remaining entry reports ready; null entries are skipped.
        for (BaseAdAdapter ad : adList) {
            if (ad != null && ad.isReadyForShow()) {
                return true;
            }
        }

        return false;
    }

    @Override
    @Nullable
    public final synchronized List<BaseAdAdapter> getAds(@NonNull String slotKey) {
        // Returns the cache's own list, not a copy, so a caller's changes alter the cache outside
        // this lock; null if the slot never had a list.
        return adListMap.get(slotKey);
    }

    @Override
    public boolean isCacheFull(@NonNull String slotKey) {
        // Count limit comes from slot config with default 1; a slot with no list is never full,
        // and a limit of zero or less makes any existing list count as full.
        int expectedCacheCnt = mAdContext.getAdConfig().getSlotIntValue(slotKey, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        ArrayList<BaseAdAdapter> cacheList = this.adListMap.get(slotKey);
        if (cacheList != null) {
            return cacheList.size() >= expectedCacheCnt;
        }
        return false;
    }

    @Override
    public final synchronized boolean tryClearExpired(@NonNull String slotKey) {
        int expectedCacheCnt = mAdContext.getAdConfig().getSlotIntValue(slotKey, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        // A limit of zero or less means the slot is not cached, so false is returned.
        if (expectedCacheCnt <= 0) {
            LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return false;
        }
        ArrayList<BaseAdAdapter> cacheList = this.adListMap.get(slotKey);
        // Below the limit there is already room, so true is returned without pruning; at or above
        // it, the result is whether the early-expiry pass removed anything.
        if (cacheList == null || cacheList.size() < expectedCacheCnt) {
            LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return true;
        }

        boolean result = removeExpiredAds(slotKey, cacheList);

        LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG,
                UxhSlYxRhr_2.UxhSlYxRhr("", "") + result + UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
        return result;
    }

    @Override
    public synchronized void put(@NonNull BaseAdAdapter adAdapter) {

        String slotKey = adAdapter.getAdData().getSlotKey();
        int expectedCacheCnt = mAdContext.getAdConfig().getSlotIntValue(slotKey, UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1);
        // A limit of zero or less turns caching off for this slot, and the ad is dropped without a
        // stats event.
        if (expectedCacheCnt <= 0) {
            LogUtil.info(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + slotKey);
            return;
        }
        /* 获取广告列表，若处于初始化状态，则实例化，若不处于初始化状态，则移除无效广告 */
        ArrayList<BaseAdAdapter> cacheList = this.adListMap.get(slotKey);
        if (cacheList == null) {
            cacheList = new ArrayList<>();
            this.adListMap.put(slotKey, cacheList);
        } else if (!cacheList.isEmpty()) {
            removeInvalidAds(slotKey);

        }
        /* 检查广告是否已经存在 */
        for (BaseAdAdapter item : cacheList) {
            if (item == adAdapter) {
                return;
            }
        }

        insertSorted(slotKey, adAdapter);

        /* 控制缓存量 */
        if (cacheList.size() > expectedCacheCnt) {
            evictOldest(slotKey);
        }
    }

    @Override
    public synchronized boolean remove(@NonNull BaseAdAdapter adAdapter) {
        String slotKey = adAdapter.getAdData().getSlotKey();
        ArrayList<BaseAdAdapter> list = adListMap.get(slotKey);
        if (list == null)
            return false;

        list.remove(adAdapter);
        return true;
    }

    @Override
    public synchronized boolean isCacheable(@NonNull BaseAdAdapter adAdapter) {
        return false;
    }

    @Override
    public synchronized boolean containsAd(@NonNull BaseAdAdapter adAdapter) {
        String slotKey = adAdapter.getAdData().getSlotKey();
        ArrayList<BaseAdAdapter> list = adListMap.get(slotKey);
        if (list == null || list.isEmpty())
            return false;
        // Lookup uses the list's equals-based contains, unlike put, which checks identity.
        return list.contains(adAdapter);
    }

    @Nullable
    @Override
    public synchronized JSONArray getCacheInfo() {
        return null;
    }
}
