/*
 * Fetches ads for one ad task's slot by turning the server's per-slot network array into AdnConfig
 * entries, choosing which ones to request, and loading them through AdnLoader. execute() runs
 * loadConfigs, parseConfigArray and parseDemands, narrows the list using the task's request info,
 * then dispatchConfigs passes it to loadDemandAds and schedules the timeout. loadDemandAds waits
 * for one AdnLoader callback per config, then asks every created node for a demand ad, and
 * onLoadFinished ends the task once all expected results are in. A failed demand ad with a
 * positive request interval leads to a delayed reload in scheduleCacheLoad, kept to one per slot
 * key by a static set shared across instances. loadFromCache separately loads ranked placements
 * straight into AdCache3.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.adn.AdnLoader.AdnLoadCallback;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.AdCache3;
import com.elravo.sdk.business.cache.AdCache3.AdRank;
import com.elravo.sdk.business.cache.CacheEntryPool;
import com.elravo.sdk.business.cache.CacheLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.frequently.FrequencyController;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdFetchTask extends AbstractFetchTask {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Request-type values for buildRequestParams; scheduleCacheLoad sends STAGE_2 with its delayed
     * reload.
     */
    public static final int STAGE_0 = 0;

    public static final int STAGE_1 = 1;

    public static final int STAGE_2 = 2;

    public static final int STAGE_3 = 3;

    public static final int STAGE_4 = 4;

    public static final int STAGE_5 = 5;

    public static final int STAGE_6 = 6;

    public static final int STAGE_7 = 7;
    // Keys of placements that already have a delayed cache load pending
    private static final Set<String> inFlightKeys = new HashSet<>();
    /**
     * Sent as the request-type parameter with every demand-ad load started by loadDemandAds.
     */
    private final int requestType;
    /**
     * Serializes the updates to completedCount and the success-node list made by AdnLoader
     * callbacks in loadDemandAds.
     */
    private final ReentrantLock loadLock = new ReentrantLock();
    /**
     * When non-null, rerank-cache mediation in execute() keeps only configs whose placement id is
     * in this list; null applies no limit.
     */
    private List<String> placementFilter;
    /**
     * Number of demand-ad results onLoadFinished waits for; set to the number of non-null nodes
     * before any demand load starts.
     */
    private int expectedCount;
    /**
     * Count of AdnLoader callbacks received by loadDemandAds; it is only ever incremented, never
     * reset.
     */
    private int completedCount;
    /**
     * Count of demand-ad results seen by onLoadFinished, including any that arrive after the
     * timeout.
     */
    private int responseCount;

    /**
     * requestType is stored for the parameters of later demand-ad loads; the task and callback go
     * to the base class.
     */
    public AdFetchTask(@NonNull AdTask adTask, @Nullable FetchCallback callback, int requestType) {
        super(adTask, callback);
        this.requestType = requestType;
    }

    /**
     * The empty-selection check happens after event 25 is recorded, so an empty list records both
     * 25 and 28 before failing with CONFIG_ERROR. Loads are started before the timeout is
     * scheduled.
     */
    private void dispatchConfigs(List<AdnConfig> selectedConfigs) {
        mAdTask.recordEvent(25);
        if (selectedConfigs == null || selectedConfigs.isEmpty()) {
            mAdTask.recordEvent(28);
            finishWithError(AdError.CONFIG_ERROR);
            return;
        }
        loadDemandAds(selectedConfigs);
        scheduleTimeout();
    }

    /**
     * Called once per demand-ad result with the running number of successful results. Example:
     * three nodes answering true, false, false give the third call responseCount 3 against
     * expectedCount 3 and adCount 1, so it finishes with ads; three failures would finish with
     * NO_FILL.
     */
    private void onLoadFinished(final int adCount) {
        responseCount++;
        if (isTimedOut()) {
            mAdTask.recordEvent(29);
            return;
        }
        if (responseCount >= expectedCount) {
            if (adCount > 0) {
                finishWithAds(null);
            } else {
                finishWithError(AdError.NO_FILL);
            }
        }
    }

    /**
     * Same as buildParams with -1 for both the ad source id and the score.
     */
    public static Map<String, String> buildRequestParams(int requestType) {
        return buildParams(requestType, -1, -1);
    }

    /**
     * Runs only for click-enabled configs. The slot key from CacheEntryPool is held in
     * inFlightKeys until the delayed runnable has run, so a second failure for the same key
     * meanwhile is only logged.
     */
    private void scheduleCacheLoad(final AdnConfig adnConfig) {
        if (!adnConfig.isClickEnabled()) {
            return;
        }
        if (inFlightKeys.contains(CacheEntryPool.buildSlotKey(adnConfig))) {
            RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + StringLookup.lookup("", "") + adnConfig.getAdnId() + " " + adnConfig.getPlacementId());
        } else {
            inFlightKeys.add(CacheEntryPool.buildSlotKey(adnConfig));
            // The delay is the config's request interval, which loadDemandAds has already checked
            // is positive.
            ThreadUtils.postDelayed(2, new Runnable() {
                @Override
                public void run() {

                    // A reload happens only when CacheLoader reports a positive load count for
                    // this placement and retry count.
                    int resultCount = CacheLoader.getInstance(mAdTask).getLoadCount(adnConfig.getPlacementId(), adnConfig.getRetryCount());
                    if (resultCount > 0) {
                        RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + StringLookup.lookup("", "") + adnConfig.getAdnId() + " " + adnConfig.getPlacementId() + StringLookup.lookup("", "") + resultCount);
                        List<AdnConfig> selectedConfigs = new ArrayList<>();
                        selectedConfigs.add(adnConfig);
                        // The reload uses a single-config list; its demand-ad result is only
                        // logged and does not touch this task's counters or finish it.
                        AdnLoader.loadAds(mAdTask, selectedConfigs, new AdnLoadCallback() {
                            @Override
                            public void onAdnLoaded(AdNetworkNode adnNode) {
                                if (adnNode != null) {
                                    adnNode.loadDemandAd(new DemandAdListener() {
                                        @Override
                                        public void onResult(@NonNull AdTask adTask, boolean success) {
                                            RunLog.i(StringLookup.lookup("", ""), adnConfig.getSlotKey() + " " + adnConfig.getAdnId() + " " + adnConfig.getPlacementId() + StringLookup.lookup("", ""));
                                        }
                                    }, buildRequestParams(STAGE_2));
                                }
                            }
                        });
                    } else {
                        RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + adnConfig.getAdnId() + " " + adnConfig.getPlacementId() + StringLookup.lookup("", ""));
                    }
                    // Removed on both branches, so a later failure can schedule again; removal
                    // does not wait for the callbacks of the reload started above.
                    inFlightKeys.remove(CacheEntryPool.buildSlotKey(adnConfig));
                }
            }, adnConfig.getRequestInterval());
        }
    }

    /**
     * Returns null when checkRequestValid gives anything other than 200; an empty parse result is
     * logged but still returned as an empty list. Every call re-reads and re-parses the server
     * array, creating new AdnConfig objects each time.
     */
    @Nullable
    private List<AdnConfig> loadConfigs() {
        ServerConfig serverConfig = mAdTask.getAdContext().getServerConfig();
        JSONArray adnArray = serverConfig.getAdnConfigs(mAdTask.getSlotKey());

        int statusCode = checkRequestValid(adnArray, serverConfig);
        if (statusCode != 200) {
            return null;
        }

        LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, StringLookup.lookup("", ""));

        List<AdnConfig> configList = parseConfigArray(adnArray);
        if (configList.size() <= 0) {
            LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, StringLookup.lookup("", ""));
        }
        return configList;
    }

    /**
     * Works in two phases: first it counts one AdnLoader callback per config, then, after the last
     * one, it requests a demand ad from every non-null node. If every node is null, this method
     * starts no demand loads and never calls onLoadFinished.
     */
    public void loadDemandAds(List<AdnConfig> configList) {
        final List<AdNetworkNode> successNodes = new ArrayList<>();

        AdnLoader.loadAds(mAdTask, configList, new AdnLoadCallback() {
            @Override
            public void onAdnLoaded(AdNetworkNode adnNode) {
                // Every branch below releases the lock exactly once before leaving the callback.
                loadLock.lock();
                completedCount++;
                // Callbacks beyond the number of configs are logged as errors and ignored, so they
                // cannot start a second round of demand loads.
                if (completedCount > configList.size()) {
                    RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    loadLock.unlock();
                    return;
                } else {
                    if (adnNode != null) {
                        successNodes.add(adnNode);
                    }
                    if (completedCount >= configList.size()) {
                        // The lock is released before the demand loads start, so their listeners
                        // never run while holding it.
                        loadLock.unlock();

                        // Shared by all listeners of this round, so each result sees the total of
                        // successes so far.
                        final AtomicInteger totalAdCount = new AtomicInteger(0);
                        if (!successNodes.isEmpty()) {

                            // Set before any demand load starts, so a listener that answers at
                            // once already compares against the right count.
                            expectedCount = successNodes.size();
                            for (final AdNetworkNode demandNode : successNodes) {
                                demandNode.loadDemandAd(new DemandAdListener() {
                                    @Override
                                    public void onResult(@NonNull AdTask adTask, boolean isAdLoaded) {

                                        if (isAdLoaded) {
                                            totalAdCount.incrementAndGet();
                                        } else {
                                            // A failed node with a positive request interval
                                            // schedules a delayed reload; zero or negative
                                            // intervals skip it.
                                            long requestInterval = demandNode.getAdnInfo().getRequestInterval();
                                            if (requestInterval > 0L) {
                                                RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + demandNode.getAdnInfo().getAdnId() + " " + demandNode.getAdnInfo().getPlacementId() + StringLookup.lookup("", "") + requestInterval);

                                                scheduleCacheLoad(demandNode.getAdnInfo());
                                            }
                                        }
                                        // Called for success and failure alike, so each node
                                        // counts once toward expectedCount.
                                        onLoadFinished(totalAdCount.intValue());
                                    }
                                }, buildRequestParams(requestType));
                            }
                        }
                    } else {
                        loadLock.unlock();
                    }
                }
            }
        });
    }

    /**
     * Setting the filter immediately starts a fetch through execute(); passing null clears the
     * filter and still starts the fetch.
     */
    public void setPlacementFilter(@Nullable List<String> placementIds) {
        this.placementFilter = placementIds;
        if (placementIds != null) {
            String idsStr = "";
            for (String placementId : placementIds) {
                idsStr += StringLookup.lookup("", "") + placementId;
            }
            RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + StringLookup.lookup("", "") + idsStr);
        }

        execute();
    }

    /**
     * Loads ranked placements into AdCache3 without touching this task's counters or finish calls.
     * Entries with rank 0 or below are skipped. A valid rank adds one config with that sort order.
     * An invalid rank adds one config per load index. Example: an invalid rank of 3 calls
     * findDemand with indexes 0, 1 and 2 and can add three configs.
     */
    public void loadFromCache(List<AdRank> adRanks) {
        if (adRanks != null && !adRanks.isEmpty()) {
            List<AdnConfig> configList = new ArrayList<>();


            for (AdRank adRank : adRanks) {
                String placementId = adRank.placementId;
                int rank = adRank.rank;

                if (rank <= 0) {
                } else if (adRank.valid) {
                    // findDemand re-parses the configs on every call, so each config added here is
                    // a separate object.
                    AdnConfig config = findDemand(placementId, adRank.getShowType(), adRank.price, 0, adRank.extraInfo);
                    if (config != null) {
                        config.setSortOrder(rank);
                        configList.add(config);

                        RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + placementId + StringLookup.lookup("", "") + rank);
                    }
                } else {
                    for (int loadIndex = 0; loadIndex < rank; loadIndex++) {
                        AdnConfig config = findDemand(placementId, adRank.getShowType(), adRank.price, loadIndex, adRank.extraInfo);
                        if (config != null) {
                            configList.add(config);
                        }
                    }

                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + placementId + StringLookup.lookup("", "") + rank);
                }
            }

            if (!configList.isEmpty()) {

                AdnLoader.loadAds(mAdTask, configList, new AdnLoadCallback() {
                    @Override
                    public void onAdnLoaded(AdNetworkNode adnNode) {
                        if (adnNode != null) {
                            // Only nodes whose frequency check returns SUCCESS are loaded; the
                            // others are just logged.
                            if (FrequencyController.getInstance().checkFrequency(adnNode, mAdTask) == AdError.SUCCESS) {
                                RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + adnNode.getAdnInfo().getAdnId() + " " + adnNode.getAdnInfo().getPlacementId() + StringLookup.lookup("", ""));
                                adnNode.loadAd(new AdLoadListener() {
                                    @Override
                                    public void onLoadComplete(@NonNull AdTask adTask, @Nullable AdNetworkNode loadedNode, @Nullable AdError error) {
                                        RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + adnNode.getAdnInfo().getAdnId() + " " + adnNode.getAdnInfo().getPlacementId() + StringLookup.lookup("", ""));
                                    }

                                    @Override
                                    public void onAdsLoaded(@NonNull AdTask adTask, @Nullable List<BaseAdAdapter> adList) {
                                        if (adList != null && !adList.isEmpty()) {
                                            RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + adnNode.getAdnInfo().getAdnId() + " " + adnNode.getAdnInfo().getPlacementId() + StringLookup.lookup("", "") + adList.size());

                                            // Only non-empty ad lists are added to the cache.
                                            AdCache3.getInstance().addAds(adList);
                                        }
                                    }
                                });
                            } else {
                                RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + adnNode.getAdnInfo().getAdnId() + " " + adnNode.getAdnInfo().getPlacementId() + StringLookup.lookup("", ""));

                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Picks configs in one of three ways. A positive demandAdnId keeps the bidding-type-one
     * configs of that network. Rerank-cache flags keep bidding-type-two configs, repeated by their
     * cache load counts. Otherwise nothing is selected, so dispatchConfigs fails with
     * CONFIG_ERROR.
     */
    @Override
    public void execute() {
        List<AdnConfig> configList = loadConfigs();
        // Null comes from a failed validity check; empty means every priority entry or demand was
        // filtered out during parsing.
        if (configList == null || configList.isEmpty()) {
            finishWithError(AdError.CONFIG_ERROR);
            return;
        }

        List<AdnConfig> selectedConfigs = new ArrayList<>();
        if (mAdTask.getRequestInfo().demandAdnId > 0) {
            List<Integer> adnIdList = new ArrayList<>();
            adnIdList.add(mAdTask.getRequestInfo().demandAdnId);
            for (AdnConfig item : configList) {
                if (item.isBiddingTypeOne() &&
                        adnIdList.contains(item.getAdnId())) {
                    selectedConfigs.add(item);
                }
            }
        } else if (mAdTask.getRequestInfo().demandRerankCache || mAdTask.getRequestInfo().useRerankCacheMediation) {
            List<AdnConfig> cacheConfigs = new ArrayList<>();
            for (AdnConfig item : configList) {
                // Configs that are not bidding type two are skipped in both rerank modes.
                if (!item.isBiddingTypeTwo()) {

                } else if (mAdTask.getRequestInfo().demandRerankCache) {
                    if (item.isCloseEnabled()) {
                        cacheConfigs.add(item);
                    }
                } else if (mAdTask.getRequestInfo().useRerankCacheMediation) {
                    if (item.isPreloadEnabled()) {
                        if (placementFilter != null) {
                            if (placementFilter.contains(item.getPlacementId())) {
                                cacheConfigs.add(item);
                            }
                        } else {
                            cacheConfigs.add(item);
                        }
                    }
                }
            }

            for (AdnConfig adnConfig : cacheConfigs) {
                // The load count decides how many requests a config gets; zero or less only logs
                // and adds nothing.
                int loadCount = CacheLoader.getInstance(mAdTask).getLoadCount(adnConfig.getPlacementId(), adnConfig.getRetryCount());
                if (loadCount > 0) {
                    RunLog.i(StringLookup.lookup("", ""), StringLookup.lookup("", "") + adnConfig.getAdnId() + StringLookup.lookup("", "") + adnConfig.getPlacementId()
                            + StringLookup.lookup("", "") + loadCount);

                    // Interstitial networks get one entry whatever the count. Other networks get
                    // one entry per load. Example: a count of 3 adds the same config three times,
                    // so loadDemandAds waits for three callbacks.
                    if (adnConfig.isInterstitialAdn()) {
                        selectedConfigs.add(adnConfig);
                    } else {

                        for (int loadIndex = 0; loadIndex < loadCount; loadIndex++) {
                            selectedConfigs.add(adnConfig);
                        }
                    }

                } else {
                    RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + adnConfig.getAdnId() + " " + adnConfig.getPlacementId()
                            + StringLookup.lookup("", ""));
                }
            }
        }

        dispatchConfigs(selectedConfigs);
    }

    /**
     * A null array yields an empty list. Entries are parsed in array order, and each entry's
     * position is passed on to parseDemands.
     */
    @NonNull
    private List<AdnConfig> parseConfigArray(@Nullable JSONArray configArray) {
        List<AdnConfig> adnConfigList = new ArrayList<>();
        if (configArray == null) {
            return adnConfigList;
        }
        for (int i = 0; i < configArray.length(); i++) {
            List<AdnConfig> list = parseDemands(configArray.optJSONObject(i), i);
            if (list.size() > 0) {
                adnConfigList.addAll(list);
            }
        }
        return adnConfigList;
    }

    /**
     * Only records event 26; finishing the task is handled through onLoadFinished.
     */
    @Override
    public void onLoadSuccess(@NonNull AdTask adTask, @NonNull AdFetchNode node, @NonNull List<BaseAdAdapter> adList) {
        adTask.recordEvent(26);
    }

    /**
     * Only records event 27, with no retry or finish here.
     */
    @Override
    public void onLoadFailed(@NonNull AdTask adTask, @Nullable AdFetchNode node, @Nullable AdError error) {
        adTask.recordEvent(27);
    }

    /**
     * A priority entry is dropped entirely unless its fill status, demand type and load count are
     * all positive and it has a demand array; a missing demand type reads as -1. Slot-level
     * attributes are read once and copied into every config built from the entry.
     */
    private List<AdnConfig> parseDemands(JSONObject priorityObject, int index) {
        List<AdnConfig> configList = new ArrayList<>();
        if (priorityObject == null) {
            return configList;
        }

        int fillStatus = priorityObject.optInt(StringLookup.lookup("", ""));
        if (fillStatus <= 0) {
            return configList;
        }

        int demandType = priorityObject.optInt(StringLookup.lookup("", ""), -1);
        if (demandType <= 0) {
            return configList;
        }

        int load_count = priorityObject.optInt(StringLookup.lookup("", ""));
        if (load_count <= 0) {
            return configList;
        }

        JSONArray demandArray = priorityObject.optJSONArray(StringLookup.lookup("", ""));
        if (demandArray == null) {
            return configList;
        }

        String tagName = priorityObject.optString(StringLookup.lookup("", ""));
        ServerConfig serverConfig = mAdTask.getAdContext().getServerConfig();
        int adType = serverConfig.getAdType(mAdTask.getSlotKey());
        String adSource = serverConfig.getAdSource(mAdTask.getSlotKey());
        String adTitle = serverConfig.getAdTitle(mAdTask.getSlotKey());
        String adIcon = serverConfig.getAdIcon(mAdTask.getSlotKey());

        for (int i = 0; i < demandArray.length(); i++) {
            // Non-object elements of the demand array are skipped without stopping the loop.
            JSONObject demandObj = demandArray.optJSONObject(i);
            if (demandObj == null) {
                continue;
            }

            AdnConfig adnConfig = new AdnConfig(demandObj);

            adnConfig.setAdType(adType);
            adnConfig.setAdSource(adSource);
            adnConfig.setAdTitle(adTitle);
            adnConfig.setAdIcon(adIcon);

            adnConfig.setFillStatus(fillStatus);
            adnConfig.setAdLabel(tagName);
            // demandType is stored through setShowCount and the entry's array position through
            // setClickCount, as the setters stand.
            adnConfig.setShowCount(demandType);
            adnConfig.setClickCount(index);
            adnConfig.setLoadCount(load_count);
            adnConfig.setSlotKey(mAdTask.getSlotKey());
            adnConfig.setDiscountRate(serverConfig.getSlotInt(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 100));
            // FetchAdFilter has the final say; demands it rejects are dropped from the result.
            if (FetchAdFilter.canRequestAdn(adnConfig, mAdTask)) {
                configList.add(adnConfig);
            }
        }

        return configList;
    }

    /**
     * Builds a new ConcurrentHashMap on each call with three entries: request type, ad source id
     * and score, as decimal strings. Example: buildRequestParams(STAGE_2) gives "2", "-1" and
     * "-1".
     */
    public static Map<String, String> buildParams(int requestType, long adSourceId, int score) {
        Map<String, String> params = new ConcurrentHashMap<>();
        params.put(StringLookup.lookup("", ""), String.valueOf(requestType));
        params.put(StringLookup.lookup("", ""), String.valueOf(adSourceId));
        params.put(StringLookup.lookup("", ""), String.valueOf(score));
        return params;
    }

    /**
     * Returns the first parsed config whose placement id equals the argument, with its bid
     * parameters set to the given values. Returns null for an empty placement, no configs or no
     * match. The config is freshly parsed, so setting bid parameters here changes no config held
     * elsewhere.
     */
    @Nullable
    private AdnConfig findDemand(String placement, int showType, double price, int showNum, String extraInfo) {
        List<AdnConfig> configs = loadConfigs();
        if (configs == null || configs.isEmpty() || StringUtil.isEmpty(placement)) {
            return null;
        }

        for (AdnConfig adnConfig : configs) {
            if (placement.equals(adnConfig.getPlacementId())) {
                adnConfig.setBidParams(showType, price, true, showNum, extraInfo);
                return adnConfig;
            }
        }
        return null;
    }

}
