/*
 * Runs one tier of ad-network requests in parallel under a shared timeout, then settles the tier
 * and picks the single highest-priced adapter. startLoading schedules the timeout and asks
 * AdnLoader for one node per config. Each created node is filtered by frequency and bid floor
 * under the write lock, recorded in loadedNodes and pendingNodes, then loaded. Every load result,
 * the timeout and an immediate abort go through onNodeFinished. That method may arm a block-driven
 * early abort, then posts a completion check that reports fetched ads or NO_FILL and, once all
 * requests are finished, runs pickBestAdapter. Completion is decided by the three counters
 * together with timeoutReached, aborted and delayAborted.
 */
package com.elravo.sdk.business.fetchad.ssp;

import app.strings.StringLookup;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.apm.model.CtType;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnBlockManager;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.CacheAdLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdFetchNode;
import com.elravo.sdk.business.fetchad.FetchAdRequest;
import com.elravo.sdk.business.fetchad.AdLoadListener;
import com.elravo.sdk.business.fetchad.PriceSelector;
import com.elravo.sdk.business.frequently.FrequencyController;
import com.elravo.sdk.config.RealTimeConfigManager;
import com.elravo.sdk.service.AdEngine;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 并行请求节点，模拟竞价
 */
public class SspParallelFetchNode extends AdFetchNode {

    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Delay in milliseconds that scheduleTimeout passes to ThreadUtils.postDelayed; it counts from
     * the start of startLoading.
     */
    private final long timeoutMillis;
    /**
     * Set only by timeoutTask. Once true, both isComplete and isRequestsFinished return true
     * whatever the counters hold.
     */
    private boolean timeoutReached;
    /**
     * successCount and failCount are raised by the load callbacks. remainingCount starts at the
     * config count and drops by one for each node rejected in onNodeCreated. For example, with 3
     * configs and one rejected node, remainingCount is 2, so one success plus one failure gives 2
     * >= 2 and the tier is complete.
     */
    private int successCount;
    private int failCount;
    private int remainingCount;

    /**
     * Holds nodes whose load failed; collectAdapters, getReadyAds, onTimeout and reset skip them.
     * Copy-on-write lets those readers iterate while callbacks add to it.
     */
    private final CopyOnWriteArrayList<AdNetworkNode> failedNodes = new CopyOnWriteArrayList<>();
    /**
     * getAndSet in pickBestAdapter lets selection and its events run at most once, although the
     * completion check can reach it several times, for example after a timeout and again on a late
     * result.
     */
    private final AtomicBoolean dispatched = new AtomicBoolean(false);

    /**
     * The lock kind is chosen once in the constructor from global config, and lockRead, lockWrite
     * and their unlocks all follow the same choice.
     */
    private final ReentrantLock mutexLock = new ReentrantLock();
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private boolean useReadWriteLock;

    /**
     * Accepted nodes in arrival order. It is written under the write lock and read elsewhere only
     * through getNodesSnapshot copies.
     */
    @NonNull
    private final List<AdNetworkNode> loadedNodes = new ArrayList<AdNetworkNode>();

    /**
     * Fires after timeoutMillis unless cancelTimeout removes it first. It sets timeoutReached so
     * the completion check succeeds, then enters the finish path with a null node, which skips the
     * per-node block handling.
     */
    private final Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            timeoutReached = true;
            mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""), null);

            String message = StringLookup.lookup("", "") + getIndex() + StringLookup.lookup("", "");
            LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSlotKey(), new String[]{StringLookup.lookup("", "") + message});

            onNodeFinished(null);
        }
    };

    /**
     * abortScheduled keeps at most one delayed abort posted. delayAborted, once set, makes
     * isComplete true. pendingNodes holds accepted nodes that have not yet been removed by the
     * block-abort branch of onNodeFinished.
     */
    private volatile boolean abortScheduled;
    private volatile boolean delayAborted;
    private final List<AdNetworkNode> pendingNodes = new ArrayList<AdNetworkNode>();

    /**
     * adnConfigs is filled by the superclass constructor, so remainingCount can be read from it
     * right after super.
     */
    public SspParallelFetchNode(int listIndex, long timeout,
                         @NonNull AdTask adTask,
                         @NonNull FetchAdRequest adRequestInfo,
                         @NonNull List<AdnConfig> adnInfoList,
                         int sortIndex) {
        super(listIndex, adTask, adRequestInfo, adnInfoList);
        this.timeoutMillis = timeout;
        this.remainingCount = adnConfigs.size();
        this.sortIndex = sortIndex;
        this.useReadWriteLock = AdEngine.getAdContext().getShellGlobalConfig().isEnableReadWriteLock();
    }

    private void scheduleTimeout() {
        ThreadUtils.postDelayed(2, timeoutTask, timeoutMillis);
    }

    /**
     * Called once every request has resolved, so the timer does not run the finish path a second
     * time afterwards.
     */
    private void cancelTimeout() {
        ThreadUtils.removeRunnable(timeoutTask);
    }

    /**
     * Selects the adapter with the highest getPrice among nodes that returned one. A price below a
     * positive settle price is filtered out, and a best that gets displaced is reported as a loss.
     * Example with floor 5 and prices 3, 8, 6: 3 is lost and filtered, 8 becomes best, 6 is lost
     * and not filtered, then 8 is reported as the win. Ties keep the earlier adapter because the
     * test is strict. Starting bestEcpm at -1 lets a passing price of 0 win.
     */
    private void pickBestAdapter() {
        if (isSpecialAdnPair()) {
            return;
        }
        if (dispatched.getAndSet(true)) {
            return;
        }
        List<AdNetworkNode> nodes = getNodesSnapshot();
        // With no accepted nodes, a separate event is sent and no per-adapter results are
        // reported.
        if (nodes.isEmpty()) {
            mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""), null);
            return;
        }
        BaseAdAdapter best = null;
        double bestEcpm = -1;
        boolean adnReturned = false;

        for (AdNetworkNode node : nodes) {
            if (node == null) {
                continue;
            }
            AdnConfig config = node.getAdnInfo();
            BaseAdAdapter adapter = node.getAdAdapter();
            if (adapter == null) {
                continue;
            }
            adnReturned = true;
            double ecpm = adapter.getPrice();
            boolean passedFloor = true;
            if (config.getSettlePrice() > 0 && ecpm < config.getSettlePrice()) {
                passedFloor = false;
            }
            if (passedFloor && ecpm > bestEcpm) {
                if (best != null) {
                    reportAdapterResult(best, false, bestEcpm, false);
                }
                best = adapter;
                bestEcpm = ecpm;
            } else {
                reportAdapterResult(adapter, false, ecpm, !passedFloor);
            }
        }

        if (best != null) {
            reportAdapterResult(best, true, bestEcpm, false);
            mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""),
                    com.elravo.sdk.stats.StatsParams.buildReportParams(best.getAdnInfo(), best));
        } else {
            // adnReturned tells "adapters came back but none passed the floor" apart from "no node
            // produced an adapter".
            mAdTask.dispatchTaskEvent(adnReturned ? StringLookup.lookup("", "") : StringLookup.lookup("", ""), null);
        }
    }

    @Override
    public int getWinCount() {
        return 1;
    }

    @Override
    public int getBidCount() {
        return 2;
    }

    /**
     * Gathers the adapters of every non-failed node. With applyPriceCheck, adapters for which
     * PriceSelector.applyPriceCheck returns true are dropped and counted in filledCount. If none
     * are kept and every expected adapter was dropped, adError becomes FILTER_FLOOR_PRICE. For
     * example, 2 nodes with one adapter each and both dropped give 2 == 2, so the error is set.
     * With zero adapters expected, 0 == 0 sets it as well.
     */
    @Override
    public List<BaseAdAdapter> collectAdapters(boolean applyPriceCheck) {
        List<BaseAdAdapter> result = new ArrayList<>();
        int expectedCount = 0;
        int filledCount = 0;
        for (AdNetworkNode node : getNodesSnapshot()) {
            if (failedNodes.contains(node)) {
                continue;
            }
            expectedCount += node.getAdAdapters().size();
            for (BaseAdAdapter adapter : node.getAdAdapters()) {
                if (applyPriceCheck) {
                    boolean failed = PriceSelector.applyPriceCheck(adapter, -1, false);
                    if (failed) {
                        filledCount++;
                        LogUtil.log(TAG, new String[]{node.getAdnInfo().getAdnName() + " " + node.getAdnInfo().getPlacementId() + StringLookup.lookup("", "") + adapter.getAdData().getPrice() + StringLookup.lookup("", "") + adapter.getAdData().getFloorPrice()});
                        continue;
                    }
                }
                result.add(adapter);
            }
        }
        if (CollectionUtil.isEmpty(result) && applyPriceCheck && expectedCount == filledCount) {
            this.adError = AdError.FILTER_FLOOR_PRICE;
        }
        return result;
    }

    @Override
    public void startLoading() {
        mAdTask.recordEvent(49, new String[0]);
        // An abort before loading starts ends the tier without any request, timer or monitor span.
        if (aborted) {
            mAdTask.recordEvent(52, new String[0]);
            return;
        }

        Map<String, String> levelBidParam = new HashMap<String, String>();
        levelBidParam.put(StringLookup.lookup("", ""), String.valueOf(sortIndex));
        // Opens the level span keyed by sortIndex; the completion check closes it only when at
        // least one load succeeded.
        mAdTask.getMonitor().start(CtType.levelBid, String.valueOf(sortIndex), levelBidParam);

        mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""), null);
        // The timer is armed before loadAds, so its window also covers node creation.
        scheduleTimeout();

        AdnLoader.loadAds(mAdTask, adnConfigs, new AdnLoader.AdnLoadCallback() {
            @Override
            public void onNodeCreated(final AdNetworkNode node) {
                // Guards remainingCount and both node lists. Every branch below releases the lock
                // exactly once, and always before the listener callbacks run.
                lockWrite();
                AdError filterResult = FrequencyController.getInstance().checkFrequency(node, mAdTask);
                // A node is rejected when it is null, when the frequency check is not SUCCESS, or
                // when it is a bidding node whose settle price is above its price. A rejection
                // lowers remainingCount instead of counting as a failure.
                if (node == null || filterResult != AdError.SUCCESS
                        || (node.getAdnInfo().isAnyBidping() && node.getAdnInfo().getSettlePrice() > node.getPrice())) {
                    remainingCount--;
                    if (node == null) {
                        mAdTask.recordEvent(53, new String[0]);
                        RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    } else if (filterResult != AdError.SUCCESS) {
                        mAdTask.recordEvent(54, new String[0]);
                        RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""), node.getAdnInfo().getAdnName(), filterResult.getErrorMessage());
                        WaStatsHelper.reportFailure(mAdTask, node, filterResult);
                    } else if (node.getAdnInfo().getSettlePrice() <= node.getPrice()) {
                        mAdTask.recordEvent(55, new String[0]);
                        RunLog.e(StringLookup.lookup("", ""), StringLookup.lookup("", ""), node.getAdnInfo().getAdnName(),
                                node.getAdnInfo().getPlacementId(), node.getAdnInfo().getSettlePrice());
                    }
                    // When the last outstanding config is rejected, nothing is left to finish the
                    // tier, so it is closed here with INTERNAL_ERROR after the timer is cancelled.
                    if (remainingCount <= 0) {
                        unlockWrite();
                        cancelTimeout();
                        mAdTask.recordEvent(51, new String[0]);
                        onNodeResult(mAdTask, null, AdError.INTERNAL_ERROR);
                    } else {
                        unlockWrite();
                    }
                    return;
                }
                loadedNodes.add(node);
                pendingNodes.add(node);
                unlockWrite();

                // The per-node request span is keyed by adn id plus placement id and is closed as
                // a child of the sortIndex span on success.
                final String parallelTraceId = node.getAdnInfo().getAdnId() + StringLookup.lookup("", "") + node.getAdnInfo().getPlacementId();
                final Map<String, String> parallelTraceParam = new HashMap<String, String>();
                parallelTraceParam.put(StringLookup.lookup("", ""), node.getAdnInfo().getAdnId() + "");
                parallelTraceParam.put(StringLookup.lookup("", ""), node.getAdnInfo().getPlacementId());
                mAdTask.getMonitor().start(CtType.adRequest, parallelTraceId, null);
                node.loadAd(new AdLoadListener() {
                    @Override
                    public void onAdsLoaded(@NonNull AdTask self, @Nullable List<BaseAdAdapter> adapters) {
                        self.getMonitor().endAsChild(String.valueOf(sortIndex), parallelTraceId, parallelTraceParam);
                        if (!mAdTask.getRequestInfo().disableSyncAdStore) {
                            // Loaded ads are cached unless the request sets disableSyncAdStore.
                            SspAdCache.cacheAds(adapters);
                        }
                        successCount++;
                        onNodeFinished(node);
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull AdTask self, @Nullable AdNetworkNode failedNode, @Nullable AdError error) {
                        failCount++;
                        // Records the outer node rather than the failedNode argument, so the skip
                        // checks elsewhere match loadedNodes entries.
                        failedNodes.add(node);
                        onNodeFinished(node);
                    }
                });
            }
        });
    }

    private void onNodeFinished(@Nullable final AdNetworkNode node) {
        if (node != null && mAdTask.getRequestInfo().realTimeBlockAbort) {
            String logLine = StringLookup.lookup("", "");
            Log.d(StringLookup.lookup("", ""), String.format(logLine, mAdTask.getSlotKey(), node.getAdnInfo().getAdnId(), AdnBlockManager.getInstance().isBlockRequested()));
        }
        // The early abort is considered only for a real node, with realTimeBlockAbort on, with no
        // abort pending or done, and with a block request present. The finished node leaves
        // pendingNodes, and the abort is armed only if each remaining node is blocked on every
        // blacklist that exists. For example, if an init blacklist exists and one pending adn is
        // not init-blocked, the tier keeps waiting.
        if (node != null && mAdTask.getRequestInfo().realTimeBlockAbort && !delayAborted && !abortScheduled && AdnBlockManager.getInstance().isBlockRequested()) {
            synchronized (pendingNodes) {
                pendingNodes.remove(node);
                if (pendingNodes.size() > 0) {
                    boolean shouldAbort = true;
                    StringBuilder listPending = new StringBuilder();
                    for (AdNetworkNode pendingNode : pendingNodes) {
                        listPending.append(StringLookup.lookup("", "")).append(pendingNode.getAdnInfo().getAdnId());
                        if (AdnBlockManager.getInstance().hasInitBlackList() && !AdnBlockManager.getInstance().isInitBlocked(pendingNode.getAdnInfo().getAdnId())) {
                            shouldAbort = false;
                            break;
                        }
                        if (AdnBlockManager.getInstance().hasSendBlackList() && !AdnBlockManager.getInstance().isSendBlocked(pendingNode.getAdnInfo().getAdnId())) {
                            shouldAbort = false;
                            break;
                        }
                    }
                    if (shouldAbort) {
                        Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + node.getAdnInfo().getSlotKey() + listPending.toString());
                        // A positive delay sets delayAborted from a posted Runnable; zero or a
                        // negative value sets it at once. The Runnable only sets the flag, so the
                        // abort takes effect at the next completion check.
                        final int abortDelayMs = RealTimeConfigManager.getInstance().getAbortDelayTime();
                        if (abortDelayMs > 0 && !abortScheduled) {
                            abortScheduled = true;
                            ThreadUtils.postDelayed(3, new Runnable() {
                                @Override
                                public void run() {
                                    delayAborted = true;
                                    Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", "") + node.getAdnInfo().getSlotKey() + StringLookup.lookup("", "") + String.valueOf(abortDelayMs));
                                }
                            }, abortDelayMs);
                        } else {
                            delayAborted = true;
                        }
                    }
                }
            }
        }
        // Posted through ThreadUtils with the same first argument as the timeout, and it can run
        // once per finish event. When complete, it sends the adapters if any load succeeded,
        // otherwise NO_FILL. pickBestAdapter then runs only if isRequestsFinished, which ignores
        // the abort flags.
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (isComplete()) {
                    cancelTimeout();
                    if (successCount > 0) {
                        mAdTask.recordEvent(50, new String[0]);
                        mAdTask.getMonitor().endAsChild(requestId, String.valueOf(sortIndex), null);
                        onAdsFetched(mAdTask, getAdapters());
                    } else {
                        mAdTask.recordEvent(50, new String[0]);
                        onNodeResult(mAdTask, null, AdError.NO_FILL);
                    }
                    if (isRequestsFinished()) {
                        pickBestAdapter();
                    }
                }
            }
        });
    }

    /**
     * A null adapter is ignored. Otherwise the standard report params get the win, price and
     * filtered flags added before dispatch.
     */
    private void reportAdapterResult(BaseAdAdapter adapter, boolean win, double price, boolean filtered) {
        if (adapter != null) {
            Map<String, Object> params = com.elravo.sdk.stats.StatsParams.buildReportParams(adapter.getAdnInfo(), adapter);
            params.put(StringLookup.lookup("", ""), win);
            params.put(StringLookup.lookup("", ""), price);
            params.put(StringLookup.lookup("", ""), filtered);
            mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""), params);
        }
    }

    /**
     * Copies under the read lock, so callers iterate without holding the lock and do not see nodes
     * added concurrently.
     */
    public List<AdNetworkNode> getNodesSnapshot() {
        lockRead();
        List<AdNetworkNode> result = new ArrayList<>(loadedNodes);
        unlockRead();
        return result;
    }

    /**
     * Matches isComplete without the aborted and delayAborted flags, so an abort alone finishes
     * the tier but does not trigger selection.
     */
    public boolean isRequestsFinished() {
        return successCount + failCount >= remainingCount || timeoutReached;
    }

    /**
     * True only for exactly two configs whose adn ids are each 13 or 15, including two configs
     * with the same id. pickBestAdapter returns early for this pair.
     */
    public boolean isSpecialAdnPair() {
        if (adnConfigs.size() != 2) {
            return false;
        }
        for (AdnConfig config : adnConfigs) {
            if (config.getAdnId() != 13 && config.getAdnId() != 15) {
                return false;
            }
        }
        return true;
    }

    /**
     * Unlike setState, this enters the finish path straight away, so the completion check sees
     * aborted and settles the tier.
     */
    @Override
    public void abortNodeImmediately() {
        aborted = true;
        onNodeFinished(null);
    }

    /**
     * Marks the tier aborted and forwards the state to every accepted node. It does not trigger a
     * completion check by itself.
     */
    @Override
    public void setState(int state) {
        aborted = true;
        for (AdNetworkNode node : getNodesSnapshot()) {
            if (node != null) {
                node.onAbort(state);
            }
        }
    }

    @Override
    public boolean isComplete() {
        // Any one of the four conditions ends the tier, and a later finish event re-runs the
        // completion check.
        return successCount + failCount >= remainingCount || timeoutReached || aborted || delayAborted;
    }

    @Override
    public List<SspAdWrapper> getReadyAds() {
        List<SspAdWrapper> wrappers = new ArrayList<>();
        for (BaseAdAdapter adapter : getAdapters()) {
            wrappers.add(new SspAdWrapper(adapter));

        }
        for (AdNetworkNode node : getNodesSnapshot()) {
            List<BaseAdAdapter> adapters = node.getAdAdapters();
            if ((adapters == null || adapters.isEmpty()) && !failedNodes.contains(node)) {
                wrappers.add(new SspAdWrapper(node));
            }
        }
        return wrappers;
    }

    @Override
    public void onTimeout() {
        for (AdNetworkNode node : getNodesSnapshot()) {
            if (failedNodes.contains(node)) {
                continue;
            }
            List<BaseAdAdapter> adapters = node.getAdAdapters();
            if ((adapters == null || adapters.isEmpty()) && node.getAdnInfo().isBiddingTypeTwo()) {
                RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + node.getAdnInfo().getPlacementId() + StringLookup.lookup("", ""));
                node.retryLoadAd();
            }
        }
    }

    @Override
    public void reset() {
        List<AdNetworkNode> nodes = getNodesSnapshot();
        CacheAdLoader cacheCallback = new CacheAdLoader();
        for (AdNetworkNode node : nodes) {
            if (failedNodes.contains(node)) {
                continue;
            }
            List<BaseAdAdapter> adapters = node.getAdAdapters();
            if ((adapters == null || adapters.isEmpty()) && node.getAdnInfo().isBiddingTypeTwo()) {
                RunLog.i(StringLookup.lookup("", ""), mAdTask.getSlotKey() + " " + node.getAdnInfo().getPlacementId() + StringLookup.lookup("", ""));
                node.attachRecyleService(cacheCallback);
            }
        }
    }

    /**
     * With the mutex, reads and writes exclude each other; with the read-write lock, snapshots can
     * overlap. useReadWriteLock is assigned only in the constructor, so each lock and its unlock
     * use the same kind.
     */
    public void lockRead() {
        if (useReadWriteLock) {
            rwLock.readLock().lock();
        } else {
            mutexLock.lock();
        }
    }

    public void unlockRead() {
        if (useReadWriteLock) {
            rwLock.readLock().unlock();
        } else {
            mutexLock.unlock();
        }
    }

    public void lockWrite() {
        if (useReadWriteLock) {
            rwLock.writeLock().lock();
        } else {
            mutexLock.lock();
        }
    }

    public void unlockWrite() {
        if (useReadWriteLock) {
            rwLock.writeLock().unlock();
        } else {
            mutexLock.unlock();
        }
    }
}
