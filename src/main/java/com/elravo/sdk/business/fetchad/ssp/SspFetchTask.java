/*
 * Runs one ad fetch for a slot. It reads the server's level configs, turns each level into a
 * waterfall or parallel fetch node holding filtered ADN configs, and hands the nodes to an
 * SspFetchHandler that starts loading them. Node success, node error and the timeout path all end
 * in a finish call. The success and timeout paths go through processFetchedAds, which the
 * processed flag lets run once. It merges cached and node-loaded adapters, filters, sorts and
 * trims them to the requested count, then finishes the task. Follow-up work such as bid notices,
 * advertiser and feedback caching, stats, caching of unused ads and a slot record runs later on a
 * posted task through finishFetch. The inherited pendingAds list is built in execute and then
 * shared by the timeout, abort and processing paths.
 */
package com.elravo.sdk.business.fetchad.ssp;

import ZN6hfv.UxhSlYxRhr_2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.api.ICustomAdnLevelDelegate;
import com.elravo.api.NoahNodeService;
import com.elravo.apm.model.CtType;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.ad.FetchResult;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.advertiser.NoahAdvertiserManager;
import com.elravo.sdk.business.bidding.EmptyBidResult;
import com.elravo.sdk.business.bidding.FeedbackBidInfoManager;
import com.elravo.sdk.business.cache.AdCache3;
import com.elravo.sdk.business.cache.RerankHelper;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.config.server.ServerConfig;
import com.elravo.sdk.business.engine.AdContext;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AbstractFetchTask;
import com.elravo.sdk.business.fetchad.AdFetchNode;
import com.elravo.sdk.business.fetchad.FetchAdFilter;
import com.elravo.sdk.business.fetchad.FetchAdRequest;
import com.elravo.sdk.business.fetchad.FetchCallback;
import com.elravo.sdk.business.fetchad.FetchRequest;
import com.elravo.sdk.business.negative.NegativeManager;
import com.elravo.sdk.business.repeat.RepeatManager;
import com.elravo.sdk.business.repeat.RepeatRecord;
import com.elravo.sdk.business.tsl.AdHistoryCache;
import com.elravo.sdk.business.tsl.ScoreCalculator;
import com.elravo.sdk.dao.DaoManager;
import com.elravo.sdk.db.SlotRecord;
import com.elravo.sdk.service.AdResultService;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.StringUtil;
import com.elravo.sdk.util.ThreadUtils;
import com.elravo.sdk.util.UrlChecker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Relies on AbstractFetchTask for mAdTask, pendingAds, timeout scheduling, isTimedOut and the
 * finishWithAds and finishWithError calls.
 */
public class SspFetchTask extends AbstractFetchTask {

    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String LEVEL_NODE_TYPE = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String levelCreateSwitchKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    private static final String timeoutKey = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    public static final String LEVEL_ID = UxhSlYxRhr_2.UxhSlYxRhr("", "");


    /**
     * getAndSet makes the check and the mark one atomic step, so a node success racing the timeout
     * short-circuit yields one processing pass. It is never reset, so an instance processes at
     * most once.
     */
    private java.util.concurrent.atomic.AtomicBoolean processed = new java.util.concurrent.atomic.AtomicBoolean(false);

    public SspFetchTask(@NonNull AdTask task, @NonNull FetchCallback callback) {
        super(task, callback);
    }

    /**
     * Switch value 0 empties the node's list and 1 keeps only ADN ids 12 and 13. Any other value
     * leaves the list unchanged. Example: ids [1, 12, 14] with switch 1 become [12].
     */
    private void filterBySplashSwitch(List<AdnConfig> adnConfigs) {
        int admSplashSwitch = mAdTask.getRequestInfo().admSplashSwitch;
        if (admSplashSwitch == 0) {
            adnConfigs.clear();
        } else if (admSplashSwitch == 1) {
            for (ListIterator iterator = adnConfigs.listIterator(); iterator.hasNext(); ) {
                AdnConfig config = (AdnConfig) iterator.next();
                int adnId = config.getAdnId();
                if (adnId != 12 && adnId != 13) {
                    iterator.remove();
                }
            }
        }
    }

    // Moves every ADN 13 entry right behind the first ADN 14 entry, ranked just after it.
    private void rearrangeLevelAds(List<AdFetchNode> nodes) {
        // An empty node list returns at once. The move below also happens only when this slot's
        // server key equals 1; the default of -1 leaves nodes untouched.
        if (nodes.isEmpty()) {
            return;
        }
        boolean showNoahForNormal = mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1) == 1;
        if (showNoahForNormal) {
            // Gathers ADN 13 configs from every node, in node order and then config order, so they
            // keep that relative order when reinserted.
            List<AdnConfig> noahList = new ArrayList<>();
            for (AdFetchNode node : nodes) {
                List<AdnConfig> configList = node.getAdnConfigs();
                for (AdnConfig config : configList) {
                    if (config.getAdnId() == 13) {
                        noahList.add(config);
                    }
                }
            }
            if (noahList.isEmpty()) {
                return;
            }
            double adxPrice = -1d;
            boolean found = false;
            AdFetchNode foundNode = null;
            // Nodes are scanned in list order, but each node's configs are walked from the end.
            // foundNode is therefore the first node holding any ADN 14, and the price comes from
            // the last ADN 14 inside it.
            for (AdFetchNode node : nodes) {
                List<AdnConfig> configList = node.getAdnConfigs();
                for (int i = configList.size() - 1; i >= 0; i--) {
                    AdnConfig config = configList.get(i);
                    if (config.getAdnId() == 14) {
                        adxPrice = config.getBidPrice();
                        foundNode = node;
                        found = true;
                        break;
                    }
                }
                if (found) {
                    break;
                }
            }
            // With no ADN 14 anywhere, the ADN 13 configs stay in place with their original
            // prices.
            if (found) {
                for (AdnConfig noahConfig : noahList) {
                    for (AdFetchNode node : nodes) {
                        // Each ADN 13 config is removed from every node, then repriced just above
                        // the ADN 14 price. Example: an ADN 14 bid of 3.0 makes each moved config
                        // 3.5. A node emptied by this stays in the list.
                        node.getAdnConfigs().remove(noahConfig);
                    }
                    noahConfig.setBidPrice(adxPrice + 0.5d);
                }
                List<AdnConfig> configList = foundNode.getAdnConfigs();
                // The last ADN 14 index is found again after the removals, because removing ADN 13
                // entries from foundNode may have shifted it. Example: [14, 13, 9] becomes [14,
                // 9], and inserting at index 1 gives [14, 13, 9].
                for (int i = configList.size() - 1; i >= 0; i--) {
                    if (configList.get(i).getAdnId() == 14) {
                        configList.addAll(i + 1, noahList);
                        break;
                    }
                }
            }
        }

    }

    /**
     * Removes configs only when isShakeStyleAllowed is false. In that case ids 1, 9, 12, 13, 14,
     * 15 and 21 are kept, and every other id is logged and removed.
     */
    private void filterUnsupportedAdns(List<AdnConfig> adnConfigs) {
        if (adnConfigs.isEmpty()) {
            return;
        }
        if (!isShakeStyleAllowed()) {
            for (ListIterator iterator = adnConfigs.listIterator(); iterator.hasNext(); ) {
                AdnConfig config = (AdnConfig) iterator.next();
                int adnId = config.getAdnId();
                if (adnId != 13 && adnId != 12
                        && adnId != 14 && adnId != 15
                        && adnId != 1 && adnId != 9
                        && adnId != 21) {
                    LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG,
                            new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", "") + config.getAdnId()});
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Only ever sets the static AdContext flag to true, on the first ADN 20 config found. A list
     * without one leaves any earlier true value as it is.
     */
    private void updateAdnTwentyFlag(List<AdnConfig> adnConfigs) {
        boolean hasAdnTwenty = false;
        for (AdnConfig config : adnConfigs) {
            if (config.getAdnId() == 20) {
                hasAdnTwenty = true;
                break;
            }
        }
        if (hasAdnTwenty) {
            AdContext.setHasAdnTwenty(true);
        }
    }

    /**
     * Wraps each adapter so the shared priority/price sort can order them, then refills the
     * caller's list in that order, so the list passed in is changed in place.
     */
    public static void sortAdapters(List<BaseAdAdapter> list) {

        List<SspAdWrapper> wrapperList = new ArrayList<>();

        for (BaseAdAdapter adapter : list) {
            wrapperList.add(new SspAdWrapper(adapter));
        }

        sort(wrapperList);

        list.clear();
        for (SspAdWrapper wrapper : wrapperList) {
            list.add(wrapper.getAdapter());
        }
    }

    // Orders adapters by the timestamp of their last repeat record, oldest first.
    public static void sortByRepeatPrice(List<BaseAdAdapter> list) {
        // Adapters without a repeat record are absent from the map and compare with key -1, so
        // they sort ahead of any adapter with a recorded timestamp.
        final Map<BaseAdAdapter, Long> lastTimestamps = new HashMap<>();
        for (BaseAdAdapter adapter : list) {
            RepeatRecord record = RepeatManager.getInstance().findRepeatRecord(adapter);
            if (record != null) {
                lastTimestamps.put(adapter, record.getLastTimestamp());
            }
        }
        java.util.Collections.sort(list, new Comparator<BaseAdAdapter>() {
            @Override
            public int compare(BaseAdAdapter firstAdapter, BaseAdAdapter secondAdapter) {

                long firstAdPrice = -1L;
                long secondAdPrice = -1L;
                if (firstAdapter != null) {
                    Long ret = lastTimestamps.get(firstAdapter);
                    firstAdPrice = ret != null ? ret : -1L;
                }
                if (secondAdapter != null) {
                    Long ret = lastTimestamps.get(secondAdapter);
                    secondAdPrice = ret != null ? ret : -1L;
                }

                if (firstAdPrice <= secondAdPrice) {
                    return -1;
                }
                return 1;
            }
        });
    }

    /**
     * Orders by ascending sort level, then descending score, then descending price. Example: with
     * equal levels, scores 0.8 and 0.6 put the 0.8 adapter first. Each adapter's ad data and score
     * info are dereferenced, so both must be non-null; processFetchedAds calls
     * ScoreCalculator.rank before this.
     */
    public static void sortByScoreAndPrice(List<BaseAdAdapter> adapters) {
        java.util.Collections.sort(adapters, new Comparator<BaseAdAdapter>() {
            @Override
            public int compare(BaseAdAdapter firstAdapter, BaseAdAdapter secondAdapter) {
                if (firstAdapter.getAdData().getSortLevel() < secondAdapter.getAdData().getSortLevel()) {
                    return -1;
                } else if (firstAdapter.getAdData().getSortLevel() > secondAdapter.getAdData().getSortLevel()) {
                    return 1;
                } else {
                    if (firstAdapter.getAdData().getScoreInfo().score < secondAdapter.getAdData().getScoreInfo().score) {
                        return 1;
                    } else if (firstAdapter.getAdData().getScoreInfo().score > secondAdapter.getAdData().getScoreInfo().score) {
                        return -1;
                    } else {
                        return Double.compare(secondAdapter.getPrice(), firstAdapter.getPrice());
                    }
                }
            }
        });
    }

    /**
     * Orders by ascending priority, breaking ties by descending price. Example: (priority 1, 2.0),
     * (1, 5.0), (0, 1.0) sort to (0, 1.0), (1, 5.0), (1, 2.0). Collections.sort is stable, so
     * fully equal entries keep their order.
     */
    public static void sort(List<? extends SortableAd> list) {

        java.util.Collections.sort(list, new Comparator<SortableAd>() {
            @Override
            public int compare(SortableAd o1, SortableAd o2) {
                if (o1.getPriority() < o2.getPriority()) {
                    return -1;
                } else if (o1.getPriority() > o2.getPriority()) {
                    return 1;
                } else {

                    return Double.compare(o2.getPrice(), o1.getPrice());
                }

            }
        });
    }

    /**
     * Runs on the posted task after the result is delivered. As finishFetchAsync is called,
     * validAds holds every collected adapter before filtering, readyAds holds the trimmed list
     * that was delivered, and cacheAds holds the adapters taken from AdCache3.
     */
    private void finishFetch(@NonNull List<BaseAdAdapter> validAds,
                             @NonNull List<BaseAdAdapter> readyAds,
                             @NonNull List<BaseAdAdapter> cacheAds,
                             FetchAdFilter.FilterResult filterResult) {
        // Unbinding comes before the early return, so it happens even when no nodes were built.
        mAdTask.getRequestInfo().unBindAdTask();
        // With no nodes, all later steps are skipped, including bid notices and the slot record.
        if (pendingAds == null || pendingAds.isEmpty()) {
            return;
        }

        // Each network node is listed once even if several collected adapters came from it, so
        // each node gets one bid notice.
        List<AdNetworkNode> nodeList = new ArrayList<>();

        for (BaseAdAdapter baseAdAdapter : validAds) {
            AdNetworkNode networkNode = baseAdAdapter.getAdData().getAdnNode();
            if (networkNode != null && !nodeList.contains(networkNode)) {
                nodeList.add(networkNode);
            }
        }

        // All follow-up work needs at least one collected adapter.
        if (!validAds.isEmpty()) {
            cacheAdvertiserInfo(readyAds, validAds);
            bindFeedbackBidInfo(readyAds, validAds);
            notifyBidResults(nodeList, readyAds);
            WaStatsHelper.statFetchResult(mAdTask, readyAds, validAds, filterResult.repeatList, filterResult.cachedList, filterResult.filteredList);
            mAdTask.getRequestInfo().externalContextInfo.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // Rerank adapters are chosen first because both cache calls below take that selection.
            List<BaseAdAdapter> rerankAdapters = RerankHelper.selectRerankAds(mAdTask, readyAds, validAds);
            AdCache3.cacheUnused(cacheAds, readyAds, rerankAdapters);
            AdCache3.processAds(mAdTask, readyAds, validAds, rerankAdapters);
        }

        // Resetting the nodes is off unless this slot's server key is 1 (default 0).
        if (pendingAds != null && mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1) {
            for (AdFetchNode node : pendingAds) {
                node.reset();
            }
        }

        // A slot record is stored only when DaoManager is enabled for the slot and tracking params
        // exist. Its content is those params as a JSON object.
        if (DaoManager.getInstance().isEnabled(mAdTask.getSlotKey())) {
            if (mAdTask.getTrackingParams().isEmpty()) {
                return;
            }
            String content = new JSONObject(mAdTask.getTrackingParams()).toString();
            SlotRecord slotRecord = new SlotRecord(mAdTask.getSlotKey(), mAdTask.getTaskId(), content, mAdTask.getStartTimeMillis());
            DaoManager.getInstance().setCallback(slotRecord);
        }
    }

    /**
     * For each node, its adapters that were delivered count as wins and the rest as losses. A node
     * whose adapter list is null or empty still gets a notice, with both lists empty.
     */
    private void notifyBidResults(List<AdNetworkNode> nodeList, List<BaseAdAdapter> readyAds) {
        for (AdNetworkNode node : nodeList) {
            if (node != null) {
                List<BaseAdAdapter> adAdapters = node.getAdAdapters();
                List<BaseAdAdapter> winList = new ArrayList<>();
                List<BaseAdAdapter> loseList = new ArrayList<>();

                if (adAdapters != null && !adAdapters.isEmpty()) {
                    for (BaseAdAdapter adapter : adAdapters) {
                        if (readyAds.contains(adapter)) {
                            winList.add(adapter);
                        } else {
                            loseList.add(adapter);
                        }
                    }
                }
                LogUtil.log(TAG, new String[]{node.getAdnInfo().getAdnName()
                        + " " + node.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + !winList.isEmpty()});

                EmptyBidResult bidResult = new EmptyBidResult();
                bidResult.winAdapters = winList;
                bidResult.lossAdapters = loseList;
                node.notifyBid(bidResult);
            }
        }
    }

    /**
     * Stops early when UrlChecker is disabled or either list is empty. Otherwise it passes the
     * delivered adapters, in validAds order, with the id from getHcSlotId. An empty id is logged
     * and nothing is cached.
     */
    private void cacheAdvertiserInfo(@NonNull List<BaseAdAdapter> readyAds,
                                     @NonNull List<BaseAdAdapter> validAds) {
        if (!UrlChecker.isEnabled()) {
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        if (CollectionUtil.isEmpty(validAds) || CollectionUtil.isEmpty(readyAds)) {
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            return;
        }
        String hcId = NoahAdvertiserManager.getInstance().getHcSlotId(validAds);
        if (StringUtil.isNotEmpty(hcId)) {
            List<BaseAdAdapter> adAdapters = new ArrayList<>();
            for (BaseAdAdapter adAdapter : validAds) {
                if (readyAds.contains(adAdapter)) {
                    adAdapters.add(adAdapter);
                }
            }
            NoahAdvertiserManager.getInstance().getAndCacheAdvertiserInfo(mAdTask, hcId, adAdapters);
        } else {
            RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
    }

    /**
     * Acts only when the node's server switch is on. Without a delegate, createFlag stays true and
     * the configs are kept. A delegate returning false empties the list, so buildLevelNodes skips
     * the node.
     */
    private void filterByLevelCreate(List<AdnConfig> adnConfigs, boolean mOpenLevelCreate) {
        if (adnConfigs.isEmpty()) {
            return;
        }
        if (mOpenLevelCreate) {
            boolean createFlag = true;
            ICustomAdnLevelDelegate delegate = mAdTask.getRequestInfo().levelCreateDelegate;
            if (delegate != null) {
                boolean showZeus = mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), -1) == 1;
                createFlag = delegate.needCreate(showZeus);
            }
            if (!createFlag) {
                LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""), TAG, new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", "")});
                adnConfigs.clear();
            }
        }
    }

    @Override
    public void execute() {
        // doFetch builds the nodes and starts loading before the timeout is scheduled. A failed
        // build finishes with its error right away, and no timeout is scheduled.
        mAdTask.getMonitor().start(CtType.fetchAd);
        FetchResult result = doFetch();
        if (result.success) {
            scheduleTimeout();
        } else {
            finishWithError(result.error);
        }
    }

    @Override
    protected void onTimeout() {
        // Base timeout handling runs only when the short-circuit did not settle the request.
        if (!tryShortCircuit()) {
            super.onTimeout();
        }
    }

    /**
     * Default error is code 1002. Its subcode comes from checkRequestValid when that is not 200,
     * or is 10018 when no node survives. success turns true only when at least one node was built.
     */
    private FetchResult doFetch() {
        mAdTask.recordEvent(30);
        ServerConfig serverConfig = mAdTask.getAdContext().getServerConfig();
        JSONArray configList = serverConfig.getLevelConfigs(mAdTask.getSlotKey());
        boolean success = false;
        FetchResult result = new FetchResult();
        AdError error = new AdError(1002);

        int errorCode = checkRequestValid(configList, serverConfig);

        if (errorCode != 200) {
            error.setErrorSubCode(errorCode);
            mAdTask.recordEvent(36);
        } else {
            SspFetchController request = null;

            int nodeType = -1;
            // The node type comes from the first level config only, defaulting to -1. Type 2
            // changes only event 37 and the log label; both branches build an SspFetchHandler.
            if (configList != null && configList.length() > 0) {
                nodeType = configList.optJSONObject(0).optInt(LEVEL_NODE_TYPE, -1);
            }

            boolean levelNode = nodeType == 2;

            if (levelNode) {
                mAdTask.recordEvent(37);

                request = new SspFetchHandler(mAdTask, this);
            } else {
                request = new SspFetchHandler(mAdTask, this);
            }

            LogUtil.logWithSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            // pendingAds is set here and read later by the timeout, abort and processing paths.
            pendingAds = buildLevelNodes(request, configList);

            if (pendingAds.size() > 0) {

                StringBuilder builder;
                String levelName;
                String index;
                String mode;
                String priceStr;
                String adnName;
                String adnPlacement;
                String appkeyStr;
                String bidStr;

                List<AdnConfig> configs = new ArrayList<>();
                // Logs one line per ADN config, tagged with the node's position in pendingAds and
                // its bid-count mode.
                for (AdFetchNode pendingAd : pendingAds) {
                    if (levelNode) {
                        levelName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    } else {
                        levelName = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }
                    index = "" + pendingAds.indexOf(pendingAd);

                    if (pendingAd.getBidCount() == 1) {
                        mode = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    } else {
                        mode = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                    }

                    for (AdnConfig adnConfig : pendingAd.getAdnConfigs()) {

                        priceStr = UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnConfig.getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        adnName = UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnConfig.getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        adnPlacement = UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnConfig.getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        appkeyStr = UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnConfig.getAdnAppKey() + UxhSlYxRhr_2.UxhSlYxRhr("", "");

                        if (adnConfig.isBiddingMode()) {
                            bidStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        } else {
                            bidStr = UxhSlYxRhr_2.UxhSlYxRhr("", "");
                        }
                        double floorPrice = adnConfig.getFloorPrice();

                        builder = new StringBuilder();
                        builder.append(levelName)
                                .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                                .append(index)
                                .append(" ")
                                .append(mode)
                                .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                                .append(priceStr)
                                .append(" ")
                                .append(bidStr)
                                .append(floorPrice)
                                .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                                .append(adnName)
                                .append(" ")
                                .append(adnPlacement)
                                .append(" ")
                                .append(appkeyStr)
                                .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""))
                                .append(adnConfig.getAdnId())
                                .append(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                        LogUtil.log(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adnConfig.getSlotKey(),
                                new String[]{UxhSlYxRhr_2.UxhSlYxRhr("", "") + builder.toString()});
                    }

                    // Every node's configs are gathered so the special-ADN check below sees the
                    // whole request.
                    configs.addAll(pendingAd.getAdnConfigs());
                }

                // The node service registers this task as its observer and is stored on the
                // request info.
                NoahNodeService noahNodeService = new NoahNodeService();
                noahNodeService.registObserver(this);
                mAdTask.getRequestInfo().mNodeService = noahNodeService;

                // The first special ADN found stores a FetchRequest with all configs and marks the
                // task loaded. The break makes this happen once per fetch.
                for (AdnConfig config : configs) {
                    if (config.isSpecialAdn()) {
                        mAdTask.recordEvent(39);

                        mAdTask.setFetchRequest(new FetchRequest(configs));
                        mAdTask.setLoaded(true);
                        break;
                    }
                }
                success = true;

                // Loading starts here, inside doFetch, before execute schedules the timeout.
                request.setNodes(pendingAds).loadNextAdn();
            } else {
                LogUtil.logWithSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), TAG,
                        UxhSlYxRhr_2.UxhSlYxRhr("", "") + pendingAds.size());

                // Valid request but no usable node: subcode 10018.
                error.setErrorSubCode(10018);
                mAdTask.recordEvent(38);
            }
        }
        result.success = success;
        result.error = error;
        return result;
    }

    // On timeout, optionally settles the request with whatever the nodes have loaded so far.
    private boolean tryShortCircuit() {
        // On unless this slot's server key is set to something other than 1 (default 1). Every
        // node is set to state 2 before processing. If processing already ran, the
        // processFetchedAds call does nothing, yet this still returns true and records the timeout
        // stat.
        if (pendingAds != null && !pendingAds.isEmpty()
                && mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1) == 1) {
            for (AdFetchNode pendingAd : pendingAds) {
                pendingAd.setState(2);
            }
            processFetchedAds();
            WaStatsHelper.statLevelTimeout(mAdTask);
            return true;
        }
        return false;
    }

    @Override
    public void abortNodeImmediately() {
        // A null or empty node list makes abort a no-op.
        if (pendingAds != null && !pendingAds.isEmpty()) {
            for (AdFetchNode pendingAd : pendingAds) {
                pendingAd.abortNodeImmediately();
            }
        }
    }

    private void processFetchedAds() {
        // Only the first caller, whether node success or timeout, continues.
        if (processed.getAndSet(true)) {
            return;
        }
        // Cached adapters come first. Node adapters are appended afterwards, skipping any already
        // present by equals.
        List<BaseAdAdapter> cachedAdapters = AdCache3.getInstance().takeAdsForRequest(mAdTask);

        List<BaseAdAdapter> validAds = new ArrayList<>(cachedAdapters);
        List<BaseAdAdapter> resultAds;
        if (pendingAds != null) {
            for (AdFetchNode node : pendingAds) {
                // Per node, an optional onTimeout call before collecting, enabled when this slot's
                // server key is 1 (default 0).
                if (mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 0) == 1) {
                    node.onTimeout();
                }
                List<BaseAdAdapter> adapters = node.collectAdapters(false);

                for (BaseAdAdapter adapter : adapters) {
                    if (!validAds.contains(adapter)) {
                        validAds.add(adapter);
                    }
                }
            }
        }

        // resultAds snapshots every collected adapter before filtering. It feeds tracking params,
        // result handling and follow-up work.
        resultAds = new ArrayList<>(validAds);
        // The returned flags decide the sort below and which error is reported when nothing is
        // left.
        FetchAdFilter.FilterResult filterResult = FetchAdFilter.filterAdapters(mAdTask, validAds);
        sortAdapters(validAds);
        UrlChecker.check(mAdTask, validAds);
        AdResultService.handle(mAdTask, validAds, resultAds);
        // A repeat flag means ordering by repeat timestamp. Otherwise, if history scoring is
        // enabled, the list is ranked and sorted by score and price. If neither holds, the
        // priority/price order from sortAdapters stays.
        if (filterResult.repeatFlag) {
            sortByRepeatPrice(validAds);
        } else if (AdHistoryCache.getInstance().isEnabled(mAdTask.getSlotKey())) {
            ScoreCalculator.rank(mAdTask, validAds);
            sortByScoreAndPrice(validAds);
        }
        // Trims from the tail down to the request count. Example: 5 adapters and a count of 3 keep
        // the first three. A count of 0 or less empties the list and leads to the error path.
        while (validAds.size() > mAdTask.getRequestInfo().getRequestCount()) {
            validAds.remove(validAds.size() - 1);
        }

        mAdTask.buildTrackingParams(resultAds, validAds);
        if (validAds.size() > 0) {
            finishWithAds(validAds);
        } else {
            // An empty result reports the floor-price filter error when the bidding flag is set,
            // else no fill.
            finishWithError(filterResult.biddingFlag ? AdError.FILTER_FLOOR_PRICE : AdError.NO_FILL);
        }
        // Follow-up work is posted whether the task finished with ads or with an error.
        finishFetchAsync(resultAds, validAds, cachedAdapters, filterResult);
    }

    public boolean isShakeStyleAllowed() {
        // Shake style is allowed by default (server key default 1), but the request-level forbid
        // flag overrides it.
        boolean isShakeAllowed = mAdTask.getAdContext().getServerConfig().getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 1) == 1;
        if (mAdTask.getRequestInfo().forbidSplashShakeStyle) {
            return false;
        }
        return isShakeAllowed;
    }

    @Override
    public void onNodeSuccess(@NonNull AdTask task, @NonNull AdFetchNode node, @NonNull List<BaseAdAdapter> validAds) {
        // Event 31 is recorded for every callback. After the timeout fired, results are ignored
        // and only event 33 is added. On success the node's own list is checked only for size,
        // since processFetchedAds collects again from all nodes.
        mAdTask.recordEvent(31);
        if (isTimedOut()) {
            mAdTask.recordEvent(33);
            return;
        }
        if (task.isFlagDone()) {
            task.recordEvent(34);
            finishWithError(AdError.AD_FORBIDDEN);
        } else if (validAds.size() <= 0) {
            task.recordEvent(35);
            finishWithError(AdError.NO_FILL);
        } else {
            task.getMonitor().end(CtType.fetchAd.type);
            processFetchedAds();
        }
    }

    private void bindFeedbackBidInfo(@NonNull List<BaseAdAdapter> readyAds,
                                     @NonNull List<BaseAdAdapter> validAds) {
        // Keeps only delivered adapters, in validAds order, for the feedback manager.
        List<BaseAdAdapter> adAdapters = new ArrayList<>();
        for (BaseAdAdapter adAdapter : validAds) {
            if (readyAds.contains(adAdapter)) {
                adAdapters.add(adAdapter);
            }
        }
        FeedbackBidInfoManager.getInstance().addBidInfoAfterBiding(mAdTask.getSlotKey(), adAdapters);
    }

    @Override
    public void onNodeError(@NonNull AdTask task, @NonNull AdFetchNode node, @Nullable AdError error) {

        // Errors after the timeout are ignored. A null error is reported as AdError.UNKNOWN.
        task.recordEvent(32);
        if (isTimedOut()) {
            task.recordEvent(33);
            return;
        }
        finishWithError(error == null ? AdError.UNKNOWN : error);
    }

    @NonNull
    private List<AdFetchNode> buildLevelNodes(FetchAdRequest request, @Nullable JSONArray configList) {
        List<AdFetchNode> list = new ArrayList<>();
        if (NegativeManager.INSTANCE.isForbiddenSdk(mAdTask)) {
            return list;
        }
        if (configList == null) {
            return list;
        }

        List<AdnConfig> configs;
        AdFetchNode node;
        JSONObject nodeObject;
        for (int i = 0; i < configList.length(); i++) {
            nodeObject = configList.optJSONObject(i);
            configs = buildAdnList(nodeObject, i);
            if (configs.size() <= 0) {
                continue;
            }
            int type = nodeObject.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            int bc = nodeObject.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
            long timeout = nodeObject.optLong(timeoutKey, 15000);
            int levelId = nodeObject.optInt(LEVEL_ID);
            node = null;
            if (1 == type) {
                node = new SspWaterfallNode(bc, timeout, mAdTask, request, configs, levelId);
            } else if (2 == type) {
                node = new SspParallelFetchNode(bc, timeout, mAdTask, request, configs, levelId);
            }
            if (node != null) {
                list.add(node);
            }
        }

        rearrangeLevelAds(list);
        Collections.sort(list, new Comparator<AdFetchNode>() {
            @Override
            public int compare(AdFetchNode o1, AdFetchNode o2) {
                if (o1.getIndex() < o2.getIndex()) {
                    return -1;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }

    /**
     * A level yields no configs when it is null, its status is 0 or less, its LEVEL_NODE_TYPE
     * value or load count is 0 or less, or it has no config array. Each surviving config gets
     * slot-wide ad info from the server config and level-wide values, with the level's position
     * stored through setClickCount. It must then pass canRequestAdn.
     */
    private List<AdnConfig> buildAdnList(JSONObject nodeObject, int index) {
        List<AdnConfig> adnConfigs = new ArrayList<>();
        if (nodeObject == null) {
            return adnConfigs;
        }
        int status = nodeObject.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (status <= 0) {
            return adnConfigs;
        }
        // doFetch reads this same LEVEL_NODE_TYPE key from the first level as the node type; here
        // it is stored as each config's show count.
        int showCount = nodeObject.optInt(LEVEL_NODE_TYPE, -1);
        if (showCount <= 0) {
            return adnConfigs;
        }
        int loadCount = nodeObject.optInt(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (loadCount <= 0) {
            return adnConfigs;
        }
        JSONArray configList = nodeObject.optJSONArray(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        if (configList == null) {
            return adnConfigs;
        }

        String levelLabel = nodeObject.optString(LEVEL_ID);
        ServerConfig serverConfig = mAdTask.getAdContext().getServerConfig();
        int adType = serverConfig.getAdType(mAdTask.getSlotKey());
        String adSource = serverConfig.getAdSource(mAdTask.getSlotKey());
        String adTitle = serverConfig.getAdTitle(mAdTask.getSlotKey());
        String adIcon = serverConfig.getAdIcon(mAdTask.getSlotKey());

        AdnConfig config;
        for (int i = 0; i < configList.length(); i++) {
            JSONObject configJson = configList.optJSONObject(i);
            if (configJson == null) {
                continue;
            }
            config = new AdnConfig(configJson);

            config.setAdType(adType);
            config.setAdSource(adSource);
            config.setAdTitle(adTitle);
            config.setAdIcon(adIcon);

            config.setFillStatus(status);
            config.setAdLabel(levelLabel);
            config.setShowCount(showCount);
            config.setClickCount(index);
            config.setLoadCount(loadCount);
            config.setSlotKey(mAdTask.getSlotKey());
            // The discount rate defaults to 100 when this slot's server key is absent.
            config.setDiscountRate(serverConfig.getInt(mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), 100));
            if (FetchAdFilter.canRequestAdn(config, mAdTask)) {
                adnConfigs.add(config);
            }
        }

        // The filters run in order: splash switch, level-create delegate, then unsupported ADNs.
        // The ADN 20 flag looks only at configs that survive all three.
        filterBySplashSwitch(adnConfigs);
        boolean createSwitchOpenForServer = nodeObject.optInt(levelCreateSwitchKey, -1) == 1;
        filterByLevelCreate(adnConfigs, createSwitchOpenForServer);
        filterUnsupportedAdns(adnConfigs);

        updateAdnTwentyFlag(adnConfigs);
        return adnConfigs;
    }

    private void finishFetchAsync(@NonNull final List<BaseAdAdapter> validAds,
                                  @NonNull final List<BaseAdAdapter> readyAds,
                                  @NonNull final List<BaseAdAdapter> cacheAds,
                                  FetchAdFilter.FilterResult filterResult) {
        // The lists are passed by reference, so finishFetch sees them as they are when the posted
        // task runs, not as they were when it was posted.
        ThreadUtils.post(1, new Runnable() {
            @Override
            public void run() {
                finishFetch(validAds, readyAds, cacheAds, filterResult);
            }
        });
    }

}
