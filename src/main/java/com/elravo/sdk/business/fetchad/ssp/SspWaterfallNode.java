/*
 * A waterfall level that loads ad networks one after another. startLoading asks AdnLoader for a
 * node per config and drops nodes that fail the frequency check or bid below their settle price.
 * It then queues the survivors in config order and starts the first with execute. Each node's
 * success, failure or timeout counts toward completion, deducts elapsed time from the shared
 * budget, and may start the next queued node. tryFinish later checks isComplete and reports the
 * collected adapters or NO_FILL. The counters and lists are shared between load callbacks, timeout
 * runnables and posted tasks.
 */
package com.elravo.sdk.business.fetchad.ssp;

import ZN6hfv.UxhSlYxRhr_2;

import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.apm.model.CtType;
import com.elravo.logger.util.RunLog;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.cache.CacheAdLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.AdFetchNode;
import com.elravo.sdk.business.fetchad.AdLoadListener;
import com.elravo.sdk.business.fetchad.FetchAdRequest;
import com.elravo.sdk.business.fetchad.PriceSelector;
import com.elravo.sdk.business.frequently.FrequencyController;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.CollectionUtil;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.TaskScheduler;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

public class SspWaterfallNode extends AdFetchNode {
    private static final String TAG = UxhSlYxRhr_2.UxhSlYxRhr("", "");
    /**
     * 广告主竞价的AdnInfo信息都在此队列中,待处理的队列
     */
    @NonNull
    private final Queue<AdNetworkNode> pendingQueue = new ArrayDeque<>();
    /**
     * 竞价完成的候选集合
     *
     * @see #loadingNodes
     */
    @NonNull
    private final List<AdNetworkNode> candidateNodes = new ArrayList<>();
    /**
     * 安全校验用节点
     */
    final List<AdNetworkNode> loadingNodes = new ArrayList<>();
    /**
     * 已按超时处理的节点
     */
    private final List<AdNetworkNode> loadedNodes = new ArrayList<>();
    /**
     * 剩余的超时时长
     */
    private long timeoutMillis;
    /**
     * 安全节点个数
     */
    private int nodeCount;
    /**
     * 成功广告请求个数
     */
    int successCount;
    /**
     * 已完成广告请求个数
     */
    int completedCount;
    /**
     * 将要发起二次竞价的个数
     */
    int targetCount = 1;
    /**
     * 异步锁
     */
    private final ReentrantLock lock = new ReentrantLock();

    /**
     * 请求广源SDK的回调个数
     */
    private int callbackCount;
    /**
     * 当前请求是否存在有效出价广告
     */
    boolean hasValidPrice;
    /**
     * 策略拦截
     */
    @Nullable
    private LoadInterceptor loadInterceptor;

    public SspWaterfallNode(int requestId, long timeoutMillis, @NonNull AdTask adTask, @NonNull FetchAdRequest adRequest, @NonNull List<AdnConfig> adnConfigs, int waterfallIndex) {
        super(requestId, adTask, adRequest, adnConfigs);
        this.timeoutMillis = timeoutMillis;
        // The waterfall index doubles as the monitor key for this level and for its child request
        // timers.
        this.sortIndex = waterfallIndex;
    }

    /**
     * 触发二次竞价环节
     *
     * @return 是否执行成功
     */
    final boolean execute() {
        // An aborted level starts nothing, so callers fall through to tryFinish.
        if (aborted) {
            mAdTask.recordEvent(62);
            return false;
        }

        if (pendingQueue.isEmpty()) {
            mAdTask.recordEvent(63);
            return false;
        }

        // The interceptor sees the next node without removing it; blocking also marks the level
        // aborted, so isComplete becomes true.
        if (loadInterceptor != null && loadInterceptor.shouldBlockLoad(this, hasValidPrice, pendingQueue.peek())) {
            aborted = true;
            mAdTask.recordEvent(62);
            return false;
        }

        final AdNetworkNode node = pendingQueue.poll();
        if (node == null) {
            mAdTask.recordEvent(63);
            return false;
        }

        // Start time for this node, used by every exit path to deduct the node's elapsed time from
        // the shared budget.
        final long startTime = SystemClock.uptimeMillis();

        final Runnable timeoutCallback = new Runnable() {
            @Override
            public void run() {
                String message = UxhSlYxRhr_2.UxhSlYxRhr("", "") + getIndex() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + node.getAdnInfo().getPlacementId() + " " + node.getAdnInfo().getAdnDescription() + UxhSlYxRhr_2.UxhSlYxRhr("", "");
                LogUtil.debugWithSlot(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", "") + message);

                // Marked as loaded before onNodeLoaded so a result that arrives after the timeout
                // is ignored by the result callbacks.
                loadedNodes.add(node);
                deductTimeout(node, SystemClock.uptimeMillis() - startTime);
                onNodeLoaded(node);
            }
        };
        // resolveTimeout may return -1, and scheduleTimeout posts nothing unless the value is
        // positive; with a budget of 3000 ms of which 3200 ms has been used, the value is -200 and
        // no timer is set.
        scheduleTimeout(node, timeoutCallback, resolveTimeout(node));

        // Lets only the first of onNodeResult and onAdsFetched be handled for this node; any later
        // call returns at once.
        final AtomicBoolean ab = new AtomicBoolean(false);

        RunLog.i(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", ""), adnConfigs.size(),
                completedCount,
                node.getAdnInfo().getAdnName());
        SystemClock.uptimeMillis();
        // 埋点：广源adn请示耗时监控埋点
        final String timerName = node.getAdnInfo().getAdnId() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + node.getAdnInfo().getPlacementId();
        final Map<String, String> extras = new HashMap<>();
        extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), "" + node.getAdnInfo().getAdnId());
        extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), node.getAdnInfo().getPlacementId());
        mAdTask.getMonitor().start(CtType.adRequest, timerName, extras);

        node.loadAd(new AdLoadListener() {
            @Override
            public void onNodeResult(@NonNull AdTask task, @Nullable AdNetworkNode adnNode, @Nullable AdError adError) {
                // A failure from the network counts as a finished node through onNodeLoaded,
                // unless its timeout already handled it.
                if (!ab.compareAndSet(false, true)) {
                    return;
                }

                final Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        // Cancels the pending timeout, then checks loadedNodes, because the
                        // timeout may have run just before this posted task did.
                        cancelCallback(timeoutCallback);
                        if (isLoadedNode(node)) {
                            return;
                        }

                        deductTimeout(node, SystemClock.uptimeMillis() - startTime);
                        onNodeLoaded(node);
                    }
                };

                // A slot setting equal to 1 runs the handler on TaskScheduler; any other value
                // posts it through ThreadUtils.
                boolean parallel = task.getAdContext().getSdkConfig().getSlotInt(task.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), task.getRequestInfo().enableConcurrentLoadDefault) == 1;
                if (parallel) {
                    TaskScheduler.execute(callback);
                } else {
                    ThreadUtils.post(2, callback);
                }
            }

            @Override
            public void onAdsFetched(@NonNull AdTask task, @Nullable List<BaseAdAdapter> adAdapters) {
                // 请求结束埋点
                task.getMonitor().endAsChild("" + sortIndex, timerName, null);

                if (!ab.compareAndSet(false, true)) {
                    return;
                }

                final Runnable callback = new Runnable() {
                    @Override
                    public void run() {
                        cancelCallback(timeoutCallback);
                        if (isLoadedNode(node)) {
                            return;
                        }
                        // Fetched adapters go to SspAdCache unless the request disables syncing
                        // the ad store.
                        if (!mAdTask.getRequestInfo().disableSyncAdStore) {
                            SspAdCache.cacheAds(adAdapters);
                        }
                        successCount++;
                        completedCount++;
                        // Only this node's ads decide the flag, so a weak success after a strong
                        // one clears it.
                        hasValidPrice = hasPriceAboveFloor(node);
                        loadingNodes.remove(node);

                        deductTimeout(node, SystemClock.uptimeMillis() - startTime);
                        // On success the next queued node is tried first; the level finishes only
                        // if none could start. Starting one raises targetCount, so this success
                        // alone does not complete the level.
                        if (!execute()) {
                            tryFinish();
                        } else {
                            targetCount++;
                        }
                    }
                };

                boolean parallel = task.getAdContext().getSdkConfig().getSlotInt(task.getSlotKey(), UxhSlYxRhr_2.UxhSlYxRhr("", ""), task.getRequestInfo().enableConcurrentLoadDefault) == 1;
                if (parallel) {
                    TaskScheduler.execute(callback);
                } else {
                    ThreadUtils.post(2, callback);
                }
            }
        });
        return true;
    }

    /**
     * 根据配置顺序将所有竞价完成的节点进行排序
     * 该方法退出后,竞价完成的广告将会受到控制进行安全流程校验
     */
    private void enqueueSortedNodes() {
        // Outer loop over configs gives config order regardless of callback order; nodes are
        // matched by identity of their AdnConfig, and only the first match per config is queued.
        for (AdnConfig adnInfo : adnConfigs) {
            for (AdNetworkNode adNetworkNode : candidateNodes) {
                if (adNetworkNode != null && adNetworkNode.getAdnInfo() == adnInfo) {
                    pendingQueue.offer(adNetworkNode);
                    break;
                }
            }
        }
    }

    /**
     * @return 已完成安全校验的节点中的广告
     */
    @Override
    public List<BaseAdAdapter> collectAdapters(boolean isPreLoad) {
        // Gathers ads only from candidates that have finished loading.
        List<BaseAdAdapter> adapters = new ArrayList<>();
        int rawAdCount = 0;
        int interceptedAdCount = 0;
        for (AdNetworkNode node : candidateNodes) {
            if (!loadingNodes.contains(node)) {
                rawAdCount += node.getAdAdapters().size();
                for (BaseAdAdapter adAdapter : node.getAdAdapters()) {
                    if (isPreLoad) {
                        // In preload mode each adapter goes through the price check with -1.0 and
                        // false; a true result drops it and counts it as intercepted.
                        boolean isIntercept = PriceSelector.applyPriceCheck(adAdapter, -1.0, false);
                        if (isIntercept) {
                            interceptedAdCount += 1;
                            LogUtil.debug(TAG, node.getAdnInfo().getAdnName() + " " + node.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adAdapter.getAdData().getBidPrice() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adAdapter.getAdData().getFloorPrice());
                        } else {
                            adapters.add(adAdapter);
                        }
                    } else {
                        adapters.add(adAdapter);
                    }
                }
            }
        }
        // 全部请求到广告后，全部过滤，则返回无广告
        if (CollectionUtil.isEmpty(adapters) && isPreLoad && rawAdCount == interceptedAdCount) {
            adError = AdError.FILTER_FLOOR_PRICE;
        }
        return adapters;
    }


    @Override
    public void abortNodeImmediately() {
        // Sets the abort flag so isComplete is true, then lets tryFinish report whatever was
        // collected.
        aborted = true;
        tryFinish();
    }

    @Override
    public List<SspAdWrapper> getReadyAds() {
        List<SspAdWrapper> nodeAds = new ArrayList<>();

        // Finished ads come from getAdapters; then the first still-loading candidate, in callback
        // order, is added as a node wrapper.
        List<BaseAdAdapter> adAdapters = getAdapters();
        for (BaseAdAdapter adAdapter : adAdapters) {
            nodeAds.add(new SspAdWrapper(adAdapter));
        }
        for (AdNetworkNode candidateNode : candidateNodes) {
            if (loadingNodes.contains(candidateNode)) {
                nodeAds.add(new SspAdWrapper(candidateNode));
                break;
            }
        }
        return nodeAds;
    }

    @Override
    public void setState(int state) {
        // Marks the level aborted and forwards the state to every non-null candidate, including
        // those still loading.
        aborted = true;
        for (AdNetworkNode candidateNode : candidateNodes) {
            if (candidateNode != null) {
                candidateNode.onAbort(state);
            }
        }
    }

    @Override
    public boolean isComplete() {
        // Any one condition ends the level: successes reaching the target, all candidates
        // finished, or an abort.
        return successCount >= targetCount || completedCount >= nodeCount || aborted;
    }

    @Override
    public void startLoading() {
        mAdTask.recordEvent(56);
        // 监控相关埋点 Level-Bid Start
        final Map<String, String> slotExtras = new HashMap<>();
        slotExtras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), sortIndex + "");
        mAdTask.getMonitor().start(CtType.levelBid, sortIndex + "", slotExtras);

        // AdnLoader calls back once per config; each call is counted under the lock.
        AdnLoader.loadAds(mAdTask, adnConfigs, new AdnLoader.AdnLoadCallback() {

            @Override
            public void onAdnNodeReady(AdNetworkNode adnNode) {
                lock.lock();
                callbackCount++;
                // Callbacks beyond the number of configs are recorded and dropped without touching
                // the lists.
                if (callbackCount > adnConfigs.size()) {
                    mAdTask.recordEvent(59);
                    RunLog.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    lock.unlock();
                    return;
                }
                // A frequency block excludes the node; a null node passing the check is still
                // counted but not added.
                AdError adError = FrequencyController.getInstance().checkFrequency(adnNode, mAdTask);
                if (adError != AdError.SUCCESS) {
                    mAdTask.recordEvent(60);
                    WaStatsHelper.statFrequencyBlocked(mAdTask, adnNode, adError);
                } else if (adnNode != null) {
                    // For bidding nodes, a settle price above the node's price excludes it; with
                    // settle 5.0 and price 4.0 the node is skipped.
                    if (adnNode.getAdnInfo().isAnyBidding() && adnNode.getAdnInfo().getSettlePrice() > adnNode.getPrice()) {
                        mAdTask.recordEvent(61);
                        LogUtil.debug(UxhSlYxRhr_2.UxhSlYxRhr("", ""), adnNode.getAdnInfo().getAdnName() + " " + adnNode.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnNode.getAdnInfo().getSettlePrice());
                    } else {
                        candidateNodes.add(adnNode);
                        loadingNodes.add(adnNode);
                    }
                }
                // The final callback queues the candidates in config order and releases the lock
                // before starting loads.
                if (callbackCount >= adnConfigs.size()) {
                    //  已经完成了竞价请求
                    enqueueSortedNodes();
                    lock.unlock();
                    // --------------------------------------------埋点-----------------------------------------
                    nodeCount = candidateNodes.size();

                    LogUtil.logWithSession(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                            UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", ""), UxhSlYxRhr_2.UxhSlYxRhr("", "") + adnConfigs.size());
                    // --------------------------------------------埋点-----------------------------------------

                    mAdTask.dispatchTaskEvent(UxhSlYxRhr_2.UxhSlYxRhr("", ""), null);
                    // If no node can start, for example when every node was filtered out, the
                    // level reports NO_FILL right away.
                    if (!execute()) {
                        mAdTask.recordEvent(58);
                        onNodeResult(mAdTask, null, AdError.NO_FILL);
                    }
                } else {
                    lock.unlock();
                }
            }
        });
    }

    @Override
    public void onTimeout() {
        // Finished candidates that returned no ads and whose config is bidding type two get
        // another load attempt.
        for (AdNetworkNode node : candidateNodes) {
            if (!loadingNodes.contains(node)) {
                List<BaseAdAdapter> cachedAds = node.getAdAdapters();

                if (!(cachedAds == null || cachedAds.isEmpty())) {
                    continue;
                }

                if (!node.getAdnInfo().isBiddingTypeTwo()) {
                    continue;
                }

                RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSlotKey() + " " + node.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                node.retryLoadAd();
            }
        }
    }

    @Override
    public void reset() {
        // Uses the same filter as onTimeout, but attaches one shared CacheAdLoader to each
        // matching node instead of retrying.
        CacheAdLoader cacheAdLoader = new CacheAdLoader();
        for (AdNetworkNode node : candidateNodes) {
            if (!loadingNodes.contains(node)) {
                List<BaseAdAdapter> cachedAds = node.getAdAdapters();

                if (!(cachedAds == null || cachedAds.isEmpty())) {
                    continue;
                }

                if (!node.getAdnInfo().isBiddingTypeTwo()) {
                    continue;
                }

                RunLog.i(UxhSlYxRhr_2.UxhSlYxRhr("", ""), mAdTask.getSlotKey() + " " + node.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                node.attachRecyleService(cacheAdLoader);
            }
        }
    }

    /**
     * 节点超时或请求失败后的回调
     *
     * @param node 结束的节点
     */
    final synchronized void onNodeLoaded(AdNetworkNode node) {
        // Counts the node as finished, clears the price flag and frees the node from loadingNodes
        // before trying the next node; tryFinish runs only when none could start.
        completedCount++;
        hasValidPrice = false;
        loadingNodes.remove(node);
        if (!execute()) {
            tryFinish();
        }
    }

    /**
     * 尝试结束流程
     */
    final void tryFinish() {
        // The check runs in a posted task, so state changes from tasks posted earlier are seen; an
        // incomplete level simply returns and waits for a later call.
        ThreadUtils.post(2, new Runnable() {
            @Override
            public void run() {
                if (!isComplete()) {
                    return;
                }

                List<BaseAdAdapter> adapters = getAdapters();

                if (!adapters.isEmpty()) {
                    mAdTask.recordEvent(57);
                    //埋点: 流程结束
                    mAdTask.getMonitor().endAsChild(requestId, "" + sortIndex, null);
                    // Non-empty adapters are reported with onAdsFetched after the level's monitor
                    // timer ends; an empty result becomes NO_FILL.
                    onAdsFetched(mAdTask, adapters);
                } else {
                    mAdTask.recordEvent(58);
                    onNodeResult(mAdTask, null, AdError.NO_FILL);
                }
            }
        });
    }

    /**
     * 解析服务器下发的配置,获取官方SDK的超时时长
     *
     * @param node 当前二次竞价节点
     * @return >0 为有效超时时长
     */
    private long resolveTimeout(AdNetworkNode node) {
        // With distributed timeout on, native networks get no timer of their own here.
        if (mAdTask.getRequestInfo().isUseDistributedTimeout && node != null && node.getAdnInfo().isNativeAdn()) {
            return -1;
        }
        return timeoutMillis;
    }

    /**
     * 判断当前安全校验节点是否有高出全局线上底价的广告
     *
     * @param node 当前安全校验节点
     * @return 是否存在出价广告的出价大于全局线上底价
     */
    private boolean hasPriceAboveFloor(AdNetworkNode node) {
        List<BaseAdAdapter> ads = node.getAdAdapters();

        if (ads == null || ads.isEmpty()) {
            return false;
        }

        // The config's settle price is the floor, and equality counts: with floor 5.0 and ads
        // priced 3.0 and 5.0 the result is true.
        double floorPrice = node.getAdnInfo().getSettlePrice();

        for (BaseAdAdapter adapter : ads) {
            if (adapter.getPrice() >= floorPrice) {
                return true;
            }
        }
        return false;
    }

    /**
     * @param node 当前官方SDK请求
     * @return 节点是否已按超时处理
     */
    final boolean isLoadedNode(AdNetworkNode node) {
        // A null node is never treated as timed out.
        if (node != null) {
            return loadedNodes.contains(node);
        }
        return false;
    }

    /**
     * 移除指定的超时任务
     *
     * @param timeoutCallback 超时任务
     */
    private void cancelCallback(Runnable timeoutCallback) {
        // Removes the posted timeout so it cannot call onNodeLoaded a second time for a node that
        // already reported.
        ThreadUtils.removeRunnable(timeoutCallback);
    }

    @Override
    public int getBidCount() {
        // Both counts are a fixed 1 for this node type.
        return 1;
    }

    @Override
    public int getWinCount() {
        return 1;
    }

    public interface LoadInterceptor {

        /**
         * @param node           当前准备发起二次竞价的节点
         * @param isInQueue      二次竞价队列是否有效
         * @param nextAdnNodeDol 当前发起二次竞价节点的下一个节点
         * @return 是否拦截本次加载
         */
        boolean shouldBlockLoad(AdFetchNode node, boolean isInQueue, AdNetworkNode nextAdnNodeDol);
    }

    /**
     * 设置策略拦截,默认无
     *
     * @param loadInterceptor 拦截策略
     */
    public void setLoadInterceptor(@Nullable LoadInterceptor loadInterceptor) {
        // Null disables interception; execute reads the field each time a node is about to start.
        this.loadInterceptor = loadInterceptor;
    }

    /**
     * 扣减消耗的时长的时长
     *
     * @param elapsedTime  消耗的时长
     * @param adNetworkNode NAdNetworkNode信息
     */
    final void deductTimeout(@NonNull AdNetworkNode adNetworkNode, long elapsedTime) {
        // Time is deducted only while more nodes are queued; with a budget of 3000 ms and a node
        // taking 1200 ms, the next node gets 1800 ms.
        if (!pendingQueue.isEmpty()) {
            boolean useDistributedTimeout = mAdTask.getRequestInfo().isUseDistributedTimeout;
            if (useDistributedTimeout && adNetworkNode.getAdnInfo().isNativeAdn()) {
                // 分布式超时开启，并且是官方SDK时，不扣减超时时间
                elapsedTime = 0;
            }
            LogUtil.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + adNetworkNode.getAdnInfo().getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adNetworkNode.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + elapsedTime);
            timeoutMillis = timeoutMillis - elapsedTime;
        }
    }

    /**
     * 任务调度
     *
     * @param adNetworkNode      安全流程的广告请求
     * @param timeoutCallable   超时回调
     * @param timeoutMillisTemp 有效的超时时长
     */
    private void scheduleTimeout(AdNetworkNode adNetworkNode, Runnable timeoutCallable, long timeoutMillisTemp) {
        // Zero or negative durations post nothing, so such a node ends only through its own load
        // callback.
        if (timeoutMillisTemp > 0) {
            ThreadUtils.postDelayed(2, timeoutCallable, timeoutMillisTemp);
        }
        if (adNetworkNode != null) {
            LogUtil.debug(TAG, UxhSlYxRhr_2.UxhSlYxRhr("", "") + adNetworkNode.getAdnInfo().getAdnName() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + adNetworkNode.getAdnInfo().getPlacementId() + UxhSlYxRhr_2.UxhSlYxRhr("", "") + timeoutMillisTemp);
        }
    }
}
