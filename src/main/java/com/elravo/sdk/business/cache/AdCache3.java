/*
 * Keeps one process-wide cache of ad adapters, grouped by slot key, so ads left over from a
 * bidding round can be handed to later requests for the same slot. Adapters enter through
 * cacheAds. It first evicts every adapter, in any slot, that is no longer ready to show. It then
 * appends ready adapters that are not already held, re-sorts the slot list and trims its tail to a
 * configured maximum, reporting each eviction. The readers takeAds, pickAds and toJsonArray run
 * the same eviction first. takeAds removes what it returns, while pickAds leaves entries in place.
 * The static processAds and cacheUnused choose, from the bidding result lists, which adapters are
 * offered to the cache.
 */
package com.elravo.sdk.business.cache;

import app.strings.StringLookup;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdFetchTask;
import com.elravo.sdk.business.fetchad.FetchAdFilter;
import com.elravo.sdk.business.fetchad.ssp.SspAdWrapper;
import com.elravo.sdk.business.fetchad.ssp.SspFetchTask;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 参与竞价的广告的统一缓存处理类
 */
public class AdCache3 {

    /**
     * Reason label written into each evicted adapter's JSON. It is used after pollInvalid removes
     * adapters that are no longer ready to show.
     */
    private static final String REASON_INVALID = StringLookup.lookup("", "");
    /**
     * Reason label for adapters dropped from the tail of a slot list when it grows past the
     * configured maximum.
     */
    private static final String REASON_OVERFLOW = StringLookup.lookup("", "");
    /**
     * In processAds, mode 2 both caches the filtered losing ads and runs selection on the winners.
     * Mode 1 only runs selection, and MODE_FILTER (3) only caches.
     */
    public final static int MODE_BOTH = 2;

    /**
     * Slot key to adapter list. After every insertion the list is put in SspFetchTask.sortAdapters
     * order, and removals keep that order, so readers walk it from the front and trimming drops
     * from the back.
     */
    private final Map<String, List<BaseAdAdapter>> cacheMap = new HashMap<>();

    public final static int MODE_FILTER = 3;
    public final static int MODE_EXTRA = 4;

    /**
     * Class initialization creates the single instance on the first getInstance call, without
     * explicit locking.
     */
    private static class SingletonHolder {
        static AdCache3 instance = new AdCache3();
    }

    public static AdCache3 getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Scans every slot, not only the caller's, and unlinks adapters that BiddingSelector no longer
     * reports ready. It uses the iterator's remove so the list can shrink during the walk. Returns
     * the removed adapters, or an empty list, so callers can report them.
     */
    @NonNull
    private synchronized List<BaseAdAdapter> pollInvalid() {
        List<BaseAdAdapter> ret = new ArrayList<>();
        for (Map.Entry<String, List<BaseAdAdapter>> entry : cacheMap.entrySet()) {
            for (Iterator<BaseAdAdapter> it = entry.getValue().iterator(); it.hasNext(); ) {
                BaseAdAdapter adapter = it.next();
                if (!BiddingSelector.isReadyToShow(adapter)) {
                    it.remove();
                    ret.add(adapter);
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adapter.getAdnInfo().getPlacementId());
                }
            }
        }
        return ret;
    }

    /**
     * Every adapter goes into the slot of the first adapter's task, so callers must pass adapters
     * that share one slot.
     */
    public void addAds(List<BaseAdAdapter> adapters) {
        if (adapters == null || adapters.isEmpty()) {
            return;
        }

        AdTask adTask = adapters.get(0).getAdTask();
        cacheAds(adTask, adapters);
    }

    /**
     * Runs under the instance lock, so eviction, insertion, sorting and trimming happen as one
     * step for other synchronized callers.
     */
    public synchronized void cacheAds(AdTask task, List<BaseAdAdapter> adapters) {
        if (adapters == null || adapters.isEmpty()) {
            return;
        }
        // Stale entries are purged before insertion so they do not count toward the size limit.
        // Their report is filed under this task, even when they came from other slots.
        List<BaseAdAdapter> invalid = pollInvalid();
        if (!CollectionUtil.isEmpty(invalid)) {
            reportCache(task, REASON_INVALID, invalid);
        }

        String key = task.getSlotKey();
        List<BaseAdAdapter> cache = cacheMap.get(key);
        if (cache == null) {
            cache = new ArrayList<>();
            cacheMap.put(key, cache);
        }

        for (BaseAdAdapter adapter : adapters) {
            // contains relies on equals, so an adapter already cached is skipped, and so is one
            // that is not ready. Both cases only reach the log.
            if (!cache.contains(adapter) && BiddingSelector.isReadyToShow(adapter)) {
                RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + adapter.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adapter.getAdnInfo().getPlacementId() + StringLookup.lookup("", "") + adapter.hashCode() + StringLookup.lookup("", "") + adapter.getPrice());
                // This entry is written into the ad data only for adapters that are actually
                // added.
                adapter.getAdData().put(1055, 1);
                cache.add(adapter);
            } else {
                RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + adapter.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adapter.getAdnInfo().getPlacementId() + StringLookup.lookup("", "") + adapter.getPrice() + StringLookup.lookup("", "") + adapter.hashCode() + StringLookup.lookup("", "") + cache.contains(adapter) + StringLookup.lookup("", "") + BiddingSelector.isReadyToShow(adapter));
            }
        }

        // sort
        SspFetchTask.sortAdapters(cache);

        // cutoff
        int maxCacheCount = AdEngine.getAdContext().getSdkConfig().getIntConfig(key, StringLookup.lookup("", ""), 25);
        List<BaseAdAdapter> removedAdapters = new ArrayList<>();
        // Removes from the end after sorting. For example, 27 entries with a limit of 25 drop the
        // entries at indices 26 and then 25. A limit of 0 empties the list.
        while (cache.size() > maxCacheCount) {
            removedAdapters.add(cache.remove(cache.size() - 1));
        }
        if (!CollectionUtil.isEmpty(removedAdapters)) {
            reportCache(task, REASON_OVERFLOW, removedAdapters);
        }
        RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + key + StringLookup.lookup("", "") + maxCacheCount + StringLookup.lookup("", "") + cache.size());

    }

    /**
     * Takes up to count adapters from the front of the task's slot and removes each one it
     * returns. Adapters that FetchAdFilter rejects for this task stay cached for other tasks.
     * Never returns null.
     */
    @NonNull
    public synchronized List<BaseAdAdapter> takeAds(@NonNull AdTask adTask, int count) {
        List<BaseAdAdapter> invalid = pollInvalid();
        if (!CollectionUtil.isEmpty(invalid)) {
            reportCache(adTask, REASON_INVALID, invalid);
        }

        List<BaseAdAdapter> list = cacheMap.get(adTask.getSlotKey());
        if (list != null && !list.isEmpty()) {
            List<BaseAdAdapter> result = new ArrayList<>();
            for (Iterator<BaseAdAdapter> iterator = list.iterator(); iterator.hasNext(); ) {
                BaseAdAdapter adapter = iterator.next();
                if (!FetchAdFilter.isAdapterFiltered(adTask, adapter)) {
                    iterator.remove();
                    // Guards against an adapter that appears twice in the list being returned
                    // twice, although both copies are still removed.
                    if (!result.contains(adapter)) {
                        result.add(adapter);
                    }
                }
                // The check follows every adapter, filtered or not. With count 0 the loop stops
                // after the first adapter and returns it only if it was unfiltered.
                if (result.size() >= count) {
                    break;
                }
            }
            RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adTask.getSlotKey() + StringLookup.lookup("", "") + count);
            return result;
        }
        return new ArrayList<>();
    }

    @NonNull
    public List<BaseAdAdapter> takeOne(@NonNull AdTask adTask) {
        return takeAds(adTask, 1);
    }

    /**
     * A slot mode of 0, the default, means caching is off and an empty list is returned. Otherwise
     * it takes as many adapters as the request asks for and calls updateServices on each before
     * returning them.
     */
    public List<BaseAdAdapter> takeAdsForRequest(@NonNull AdTask task) {
        List<BaseAdAdapter> adapters = new ArrayList<>();
        int mode = task.getAdContext().getSdkConfig().getIntConfig(task.getSlotKey(), StringLookup.lookup("", ""), 0);
        if (mode != 0) {
            int count = task.getRequestInfo().getRequestCount();
            adapters = AdCache3.getInstance().takeAds(task, count);
            for (BaseAdAdapter adapter : adapters) {
                adapter.updateServices();
                RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + task.getSlotKey() + StringLookup.lookup("", "") + adapter.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + adapter.getAdnInfo().getPlacementId() + StringLookup.lookup("", "") + adapter.getAdData().getLoadState() + StringLookup.lookup("", "") + adapter.getAdData().getRequestId() + StringLookup.lookup("", "") + adapter.getAdData().getSceneId() + StringLookup.lookup("", "") + adapter.hashCode() + StringLookup.lookup("", "") + adapter.getPrice());
            }
        }
        return adapters;
    }

    /**
     * Wraps a single adapter so it goes through the same slot lookup and checks as addAds. A null
     * adapter is ignored.
     */
    public void addAd(BaseAdAdapter adapter) {
        if (adapter != null) {
            List<BaseAdAdapter> temp = new ArrayList<>();
            temp.add(adapter);
            addAds(temp);
        }
    }

    /**
     * Drops, from every slot, the adapters whose adn id is 6. It files no cache report.
     */
    public synchronized void removeDisabledAds() {
        for (Map.Entry<String, List<BaseAdAdapter>> entry : cacheMap.entrySet()) {
            for (Iterator<BaseAdAdapter> iterator = entry.getValue().iterator(); iterator.hasNext(); ) {
                BaseAdAdapter adapter = iterator.next();
                if (adapter.getAdnInfo().getAdnId() == 6) {
                    iterator.remove();
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adapter.getAdnInfo().getPlacementId());
                }
            }
        }
    }

    /**
     * Private, so getInstance is the only way to get the cache.
     */
    private AdCache3() {
    }

    /**
     * Snapshot of one adapter for reports. The remaining cache time is ttl minus age: a 30000 ms
     * ttl with a load 12000 ms ago gives 18000, and the value turns negative once the ad has
     * expired. Any exception yields null, and callers skip that adapter.
     */
    @Nullable
    private JSONObject toJson(@Nullable BaseAdAdapter adapter) {
        if (adapter == null) {
            return null;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringLookup.lookup("", ""), adapter.getAdnInfo().getAdnId());
            jsonObject.put(StringLookup.lookup("", ""), adapter.getAdnInfo().getPlacementId());
            jsonObject.put(StringLookup.lookup("", ""), adapter.getAdData().getAdId());
            jsonObject.put(StringLookup.lookup("", ""), adapter.getPrice());
            jsonObject.put(StringLookup.lookup("", ""), new SspAdWrapper(adapter).getSspInfo());
            jsonObject.put(StringLookup.lookup("", ""), adapter.getAdData().getAdSource());
            long cacheTtl = BiddingSelector.getCacheTimeMillis(adapter);
            long loadTs = adapter.getAdData().getLoadTime();
            long cacheRemain = cacheTtl - (System.currentTimeMillis() - loadTs);
            long configTtl = BiddingSelector.getConfigTimeMillis(adapter);
            jsonObject.put(StringLookup.lookup("", ""), cacheRemain);
            jsonObject.put(StringLookup.lookup("", ""), configTtl);
            jsonObject.put(StringLookup.lookup("", ""), loadTs);
            return jsonObject;
        } catch (Throwable e) {
            // ignore
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Returns null when the slot holds nothing. Each entry carries the filter reason FetchAdFilter
     * gives for this task. If an exception occurs partway, the entries built so far are still
     * returned.
     */
    @Nullable
    public JSONArray toJsonArray(@NonNull AdTask adTask) {
        List<BaseAdAdapter> invalid = pollInvalid();
        if (!CollectionUtil.isEmpty(invalid)) {
            reportCache(adTask, REASON_INVALID, invalid);
        }

        List<BaseAdAdapter> list = cacheMap.get(adTask.getSlotKey());

        if (CollectionUtil.isEmpty(list)) {
            return null;
        }

        JSONArray array = new JSONArray();
        try {
            for (BaseAdAdapter adapter : list) {
                JSONObject object = toJson(adapter);
                if (object == null) {
                    continue;
                }
                int reason = FetchAdFilter.getFilterReason(adTask, adapter);
                object.put(StringLookup.lookup("", ""), reason);
                array.put(object);
            }
        } catch (Throwable e) {
            // ignore
            e.printStackTrace();
        }

        return array;
    }

    /**
     * 根据缓存策略处理竞价结果并缓存广告
     */
    public static void processAds(@NonNull AdTask task, @NonNull List<BaseAdAdapter> biddingSuccessAds,
                                  @NonNull List<BaseAdAdapter> biddingFailedAds,
                                  @NonNull List<BaseAdAdapter> backupBiddingFailAds) {

        // 缓存处理策略

        int mode = task.getAdContext().getSdkConfig().getIntConfig(task.getSlotKey(), StringLookup.lookup("", ""), 0);

        // Mode 0 leaves the cache untouched. Modes other than 1, 2 and 3 reach addAds with an
        // empty list, which returns at once.
        if (mode != 0) {
            // 筛选竞败广告
            List<BaseAdAdapter> failedAds = new ArrayList<>();
            // Collects losing ads that are in neither the winner list nor the backup-failure list
            // and are not from a special adn, without duplicates.
            if (mode == MODE_FILTER || mode == MODE_BOTH) {

                for (BaseAdAdapter adapter : biddingFailedAds) {
                    // 排除已在其他列表中的广告和特殊渠道广告
                    if (!biddingSuccessAds.contains(adapter) && !backupBiddingFailAds.contains(adapter) && !BiddingSelector.isSpecialAdn(adapter)) {

                        if (!failedAds.contains(adapter)) {
                            failedAds.add(adapter);
                        }
                    }
                }
            }

            // Selection receives copies of both lists, so whatever it does to them leaves the
            // caller's lists and the failure filtering above unaffected. Its callback loads the
            // chosen ranks through a new AdFetchTask.
            if (mode == 1 || mode == MODE_BOTH) {
                // 先进行竞价，使用列表的拷贝
                final List<BaseAdAdapter> backupList = new ArrayList<>(biddingSuccessAds);
                BiddingSelector.selectAndNotify(task, backupList, new ArrayList<>(biddingFailedAds), ranks -> {
                    AdFetchTask request = new AdFetchTask(task, null, 6);
                    request.loadFromCache(ranks);
                });
            }

            RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            // Only failedAds is cached here, and it stays empty in mode 1, so that mode adds
            // nothing.
            AdCache3.getInstance().addAds(failedAds);
        }
    }

    /**
     * Ignores the slot mode. It offers winners that are not also in either failure list and are
     * not special. Duplicates are not removed here, but cacheAds skips adapters it already holds.
     */
    public static void cacheUnused(@NonNull List<BaseAdAdapter> biddingSuccessAds, @NonNull List<BaseAdAdapter> biddingFailedAds, @NonNull List<BaseAdAdapter> backupBiddingFailAds) {
        List<BaseAdAdapter> unusedList = new ArrayList<>();
        for (BaseAdAdapter adapter : biddingSuccessAds) {
            // 排除已在其他列表中的广告和特殊渠道广告
            if (!biddingFailedAds.contains(adapter) && !backupBiddingFailAds.contains(adapter) && !BiddingSelector.isSpecialAdn(adapter)) {
                unusedList.add(adapter);
            }
        }
        RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + unusedList.size());
        AdCache3.getInstance().addAds(unusedList);
    }

    /**
     * Placement outcome built by buildRankList and handed to selection callbacks.
     */
    public static class AdRank {
        /**
         * Set only by the six-argument constructor and null otherwise.
         */
        public String extraInfo;
        /**
         * 请求的广告位
         */
        public String placementId;
        /**
         * 胜出位置
         */
        public int rank;
        /**
         * 是否是竞价位置
         */
        public boolean bidding;
        /**
         * 与次高价的差价比例
         */
        public double price;
        /**
         * Copied from the adapter's AdnInfo.isValid() when the rank is built.
         */
        public boolean valid;

        public AdRank(String placementId, int rank, boolean bidding, double price, boolean valid) {
            this.placementId = placementId;
            this.rank = rank;
            this.bidding = bidding;
            this.price = price;
            this.valid = valid;
        }

        public AdRank(String placementId, int rank, boolean bidding, double price, boolean valid, String extraInfo) {
            this.placementId = placementId;
            this.rank = rank;
            this.bidding = bidding;
            this.price = price;
            this.valid = valid;
            this.extraInfo = extraInfo;
        }

        /**
         * 获取show_type
         *
         * @return 竞价位置返回2，否则返回4
         */
        public int getShowType() {
            if (bidding) {
                return 2;
            } else {
                return 4;
            }
        }
    }


    /**
     * Ranks the top winner, and the runner-up as a fallback, from the price gap between them.
     * Returns an empty list when successAds is empty, or when no adapter is available for the
     * slot.
     */
    private static List<AdRank> buildRankList(AdTask adTask, List<BaseAdAdapter> successAds, boolean checkFill) {

        List<AdRank> list = new ArrayList<>();
        if (!successAds.isEmpty()) {

            BaseAdAdapter bidAdapter = successAds.get(0);
            BaseAdAdapter backAdapter = successAds.size() > 1 ? successAds.get(1) : null;
            // A backPrice of -1 when there is no runner-up, or any non-positive price, skips the
            // strategy lookup, since the gap ratio divides by it.
            double backPrice = (backAdapter != null) ? backAdapter.getPrice() : -1;
            int rank = 1;
            double bidRate = -1;

            // 按差价比例决定胜出位置
            String strategies = adTask.getAdContext().getSdkConfig().getStringConfig(adTask.getSlotKey(), StringLookup.lookup("", ""), "");

            if (backPrice > 0 && StringUtil.isNotEmpty(strategies)) {

                RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + strategies);

                try {
                    List<JSONObject> bidStrategy = new ArrayList<>();
                    // Relative gap over the runner-up. Bids of 12 and 10 give 0.2.
                    bidRate = (bidAdapter.getPrice() - backPrice) / backPrice;
                    JSONArray array = new JSONArray(strategies);
                    for (int i = 0; i < array.length(); i++) {
                        bidStrategy.add(array.optJSONObject(i));
                    }
                    // Adds one more fixed entry, parsed from a looked-up string, to the configured
                    // ones before sorting.
                    bidStrategy.add(new JSONObject(StringLookup.lookup("", "")));
                    // Sorts entries by their threshold field in ascending order. The first
                    // threshold above bidRate sets the rank. With thresholds 0.1→3 and 0.3→2 and a
                    // bidRate of 0.2, the rank is 2. If no threshold exceeds bidRate, the rank
                    // stays 1.
                    Collections.sort(bidStrategy, new Comparator<JSONObject>() {
                        @Override
                        public int compare(JSONObject o1, JSONObject o2) {
                            return o1.optDouble(StringLookup.lookup("", "")) < o2.optDouble(StringLookup.lookup("", "")) ? -1 : 1;
                        }
                    });
                    for (JSONObject object : bidStrategy) {
                        double rateToBid = object.optDouble(StringLookup.lookup("", ""));
                        if (bidRate < rateToBid) {
                            RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + bidRate + StringLookup.lookup("", "") + rateToBid + StringLookup.lookup("", "") + object.optInt(StringLookup.lookup("", "")));
                            rank = object.optInt(StringLookup.lookup("", ""));
                            break;
                        }
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            // 判断兜底广告是否可用
            boolean save = rank > 1;
            // The runner-up is only considered when the winner did not land in first place.
            if (backAdapter != null && save) {
                boolean isBackAvailable = adTask.getAdContext().getSdkConfig().getIntConfig(adTask.getSlotKey(), StringLookup.lookup("", ""), 0) == 1;
                // When fill checking is requested, the slot config enables it and the runner-up is
                // available, the runner-up takes place 1 as a non-bidding rank and the winner
                // moves up one place. For example, rank 3 becomes backup at 1 and bidder at 2.
                if (checkFill && isBackAvailable && BiddingSelector.isAvailableForSlot(backAdapter)) {
                    // 兜底也参与胜出
                    rank--;
                    list.add(new AdRank(backAdapter.getAdnInfo().getPlacementId(), 1, false, bidRate, backAdapter.getAdnInfo().isValid()));
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + backAdapter.getAdnInfo().getPlacementId());

                }
            }

            // The winner is added only if it is available. The list can therefore hold the backup
            // alone, or nothing.
            if (BiddingSelector.isAvailableForSlot(bidAdapter)) {
                list.add(new AdRank(bidAdapter.getAdnInfo().getPlacementId(), rank, true, bidRate, bidAdapter.getAdnInfo().isValid()));
            }
        }
        return list;
    }


    /**
     * The reported size is the slot's cache size after the change. An empty adapter list sends
     * nothing, and JSON or reporting errors are printed and swallowed.
     */
    private void reportCache(@NonNull AdTask task, @NonNull String reason, @NonNull List<BaseAdAdapter> adapters) {
        if (CollectionUtil.isEmpty(adapters)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (BaseAdAdapter adapter : adapters) {
                JSONObject object = toJson(adapter);
                if (object == null) {
                    continue;
                }
                object.put(StringLookup.lookup("", ""), reason);
                jsonArray.put(object);
            }
            List<BaseAdAdapter> list = cacheMap.get(task.getSlotKey());
            WaStatsHelper.reportCacheChange(task, list == null ? 0 : list.size(), jsonArray);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Same as reportCache, but keyed by the raw slot key and SSP id instead of a task, with a
     * status label in place of a reason.
     */
    private void reportCacheStats(@NonNull String slotKey, @Nullable String sspId, @NonNull String status, @NonNull List<BaseAdAdapter> adapters) {
        if (CollectionUtil.isEmpty(adapters)) {
            return;
        }
        JSONArray jsonArray = new JSONArray();
        try {
            for (BaseAdAdapter adapter : adapters) {
                JSONObject object = toJson(adapter);
                if (object == null) {
                    continue;
                }
                object.put(StringLookup.lookup("", ""), status);
                jsonArray.put(object);
            }
            List<BaseAdAdapter> list = cacheMap.get(slotKey);
            WaStatsHelper.reportSlotCacheChange(slotKey, sspId, list == null ? 0 : list.size(), jsonArray);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    /**
     * Reads without removing, so the same adapters can be picked again. Returns null when the slot
     * is empty or count is 0, otherwise up to min(size, count) adapters from the front.
     */
    @Nullable
    public synchronized List<BaseAdAdapter> pickAds(@NonNull String slotKey, @Nullable String sspId, @IntRange(from = 1) int count, @Nullable List<String> excludePreloadList) {

        List<BaseAdAdapter> invalid = pollInvalid();
        if (!CollectionUtil.isEmpty(invalid)) {
            reportCacheStats(slotKey, sspId, REASON_INVALID, invalid);
        }

        List<BaseAdAdapter> list = cacheMap.get(slotKey);
        if (CollectionUtil.isEmpty(list)) {
            return null;
        }

        int size = Math.min(list.size(), count);
        if (size == 0) {
            return null;
        }

        List<BaseAdAdapter> result = new ArrayList<>();
        for (BaseAdAdapter adapter : list) {
            // Skipped adapters do not count toward the limit, so the result can be shorter than
            // requested, or an empty non-null list.
            if (excludePreloadList != null && excludePreloadList.contains(adapter.getAdnInfo().getPreloadId())) {
                continue;
            }
            result.add(adapter);

            if (result.size() >= size) {
                break;
            }
        }

        return result;
    }
}
