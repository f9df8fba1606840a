/*
 * Keeps SSP fetch results in a static map keyed by slot key so a later request for the same slot
 * can reuse them. cacheAds screens a batch and merges it into the slot's list through ThreadUtils.
 * popCachedAds returns the entries not already held by AdCacheManager2, filtered by PriceSelector,
 * and then clears the slot.
 */
package com.elravo.sdk.business.fetchad.ssp;

import androidx.annotation.MainThread;
import androidx.annotation.Nullable;

import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.AdCacheManager2;
import com.elravo.sdk.business.fetchad.PriceSelector;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SSP 请求广告缓存逻辑，只对 SSP 请求结果负责
 */
public class SspAdCache {

    /**
     * SSP广告位 -》广告缓存
     */
    private static final Map<String, List<BaseAdAdapter>> slotAdCache = new HashMap<>();

    /**
     * 缓存 SSP 的请求结果，存储在 {@link #slotAdCache}
     *
     * @param ads SSP 请求广告列表，可以为空
     */
    public static void cacheAds(@Nullable final List<BaseAdAdapter> ads) {
        if (ads == null || ads.isEmpty()) {
            return;
        }

        // Only the first adapter is checked. If its level type is not 7 or its price is below its
        // floor price, the whole batch is dropped; otherwise every adapter is cached under that
        // adapter's slot key. E.g., a first price of 3 against a floor of 5 discards the batch.
        BaseAdAdapter adapter = ads.get(0);
        // 只缓存等级类型为 7 的广告
        if (adapter.getAdnInfo().getLevelType() != 7) {
            return;
        }
        // 价格低于底价的广告不缓存
        if (adapter.getPrice() < adapter.getAdnInfo().getFloorPrice()) {
            return;
        }

        final String slotKey = adapter.getAdnInfo().getSlotKey();
        ThreadUtils.execute(2, new Runnable() {
            @Override
            public void run() {
                List<BaseAdAdapter> list = slotAdCache.get(slotKey);
                if (list == null) {
                    // For a slot's first batch, the caller's list object itself becomes the cache
                    // entry, so later batches are appended into that same list.
                    slotAdCache.put(slotKey, ads);
                } else {
                    list.addAll(ads);

                    SspFetchTask.sortAdapters(list);
                }
            }
        });
    }

    /**
     * 弹出缓存的广告，并清理缓存中的广告。
     */
    @MainThread
    public static List<BaseAdAdapter> popCachedAds(String slotKey) {
        List<BaseAdAdapter> popAdapterList = new ArrayList<>();
        List<BaseAdAdapter> adapterList = slotAdCache.get(slotKey);

        if (adapterList != null) {
            for (BaseAdAdapter adapter : adapterList) {
                // 已在上层缓存中的广告不返回。
                if (AdCacheManager2.getInstance().isAdapterCached(adapter)) {
                    continue;
                }

                popAdapterList.add(adapter);
            }
        }
        PriceSelector.filterAdapters(null, popAdapterList);
        // Removal is queued through ThreadUtils rather than done here, so the slot's entry stays
        // in the map until that task runs.
        removeCachedAds(slotKey);
        return popAdapterList;
    }

    /**
     * 移除广告位下缓存的广告
     */
    @MainThread
    public static void removeCachedAds(final String slotKey) {
        ThreadUtils.execute(2, new Runnable() {
            @Override
            public void run() {
                slotAdCache.remove(slotKey);
            }
        });
    }
}
