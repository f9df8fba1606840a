/*
 * Runs one bidding round: it loads ads from a queue of bidding nodes, ranks their bid prices, and
 * reports either the highest-priced ads or an error to a single listener. start loads just enough
 * nodes to cover requestCount prices and arms a timeout. Each loaded node answers through
 * onAdsFetched or onNodeResult, and a failed node is replaced by the next queued one. Ending the
 * round drains the rest of the queue with empty bid results, drops the listener, cancels the
 * timeout and reports ranking stats.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import android.text.format.DateUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.BidInfo;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.bidding.EmptyBidResult;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.stats.session.SessionReportJsonHelper;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.LogUtil;
import com.elravo.sdk.util.ThreadUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;

import org.json.JSONArray;

/**
 * 竞价策略
 */
public class BiddingAdFetcher implements AdLoadListener {

    private final AdTask mAdTask;
    //即将发请求的任务池
    private final Queue<AdNetworkNode> pendingQueue;
    /**
     * After each onAdsFetched this holds at most requestCount adapters, sorted by price from
     * highest to lowest.
     */
    private List<BaseAdAdapter> mAds = new ArrayList<>();
    @NonNull
    private List<AdNetworkNode> adnTasks;
    /**
     * 待请求队列中的节点总数
     */
    private int totalCount;
    /**
     * 需要返回的广告数
     */
    private int requestCount;
    /**
     * 是否已超时
     */
    private volatile boolean timeoutFired;
    private volatile boolean aborted;

    @Nullable
    private AdLoadListener listener;
    private BidPriceRanking rankList;
    /**
     * Counts every callback, including ones that arrive after the round has finished, and is
     * compared against totalCount.
     */
    private int responseCount;
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            onTimeout();
        }
    };

    public BiddingAdFetcher(@NonNull AdTask adTask, @NonNull List<AdNetworkNode> adnTasks, @NonNull AdLoadListener listener, FetchAdCallback fetchAdCallback) {
        this.mAdTask = adTask;
        this.adnTasks = adnTasks;
        this.listener = listener;
        // The ranking is built from the whole queue before any node is polled, so it also ranks
        // nodes that may never be loaded.
        pendingQueue = fetchAdCallback.createLoadQueue(adnTasks);
        totalCount = pendingQueue.size();
        requestCount = adTask.getRequestInfo().getRequestCount();
        rankList = new BidPriceRanking(this.pendingQueue, requestCount);
    }

    private void notifyFailure(@NonNull AdTask adTask, @Nullable AdNetworkNode adnTask, @Nullable AdError error) {
        if (listener != null) {
            listener.onNodeResult(adTask, adnTask, error);
        }
        // destroy runs after notifying, so the listener receives the result before it is dropped.
        this.destroy();
    }

    private void destroy() {
        //通知未发起请求的节点竞价结果为空
        while (!pendingQueue.isEmpty()) {
            AdNetworkNode adTask = pendingQueue.poll();
            if (adTask != null) {
                // Each node that was never loaded is told its bid was empty.
                adTask.notifyBid(new EmptyBidResult());
            }
        }
        listener = null;
        //节点销毁时需要取消节点的超时定时器
        cancelTimeout();
        //上报竞价统计
        WaStatsHelper.reportBiddingRank(mAdTask, 1, buildStatsArray());
    }

    private void notifySuccess(@NonNull AdTask adTask, @NonNull List<BaseAdAdapter> ads) {
        if (listener != null) {
            // A copy is passed, so later trimming of mAds does not change the list the listener
            // holds.
            listener.onAdsFetched(adTask, new ArrayList<>(ads));
        }
        this.destroy();
    }

    private void startTimeout() {
        // Defaults to 30 seconds when the slot has no config.
        long timeout = mAdTask.getAdContext().getConfigManager().getLongConfig(mAdTask.getSlotKey(), StringLookup.lookup("", ""), 30 * DateUtils.SECOND_IN_MILLIS);
        ThreadUtils.runDelayed(1, timeoutTask, timeout);
        LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), StringLookup.lookup("", ""), StringLookup.lookup("", "") + timeout);
    }

    private void cancelTimeout() {
        ThreadUtils.removeRunnable(timeoutTask);
    }

    private boolean isAllResponded() {
        return responseCount == totalCount;
    }

    /**
     * 计算本次加载数量
     */
    private int calculateLoadCount() {
        // Worked example with requestCount 2 and queued nodes having 1 price, no price info, then
        // 3 prices. The count reaches 1 with 1 price, then 2 for the skipped node, then 3 with 4
        // prices, which is at least 2, so it stops and 3 nodes load. If the prices never reach
        // requestCount, every queued node is counted.
        int currentCount = 0;
        int innerCount = 0;
        for (AdNetworkNode adNode : pendingQueue) {
            currentCount++;
            BidInfo priceInfo = adNode.getPriceInfo();
            if (priceInfo == null) {
                continue;
            }
            List<Double> priceList = priceInfo.getPriceList();
            //可能为 null
            if (priceList != null) {
                innerCount += priceList.size();
            }
            //满足请求数直接结束
            if (innerCount >= requestCount) {
                break;
            }
        }
        return currentCount;
    }

    private void onTimeout() {
        timeoutFired = true;
        // On timeout, whatever ads have arrived are delivered, even if the top of the ranking is
        // not filled.
        if (!mAds.isEmpty()) {
            SessionReportJsonHelper.reportBiddingResult(mAdTask, 1, adnTasks);
            notifySuccess(mAdTask, mAds);
        } else {
            mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""), null);
            SessionReportJsonHelper.reportBiddingResult(mAdTask, -1, adnTasks);
            notifyFailure(mAdTask, null, AdError.BIDDING_NODE_TIMEOUT);
        }
    }

    private boolean isFinished() {
        return timeoutFired || aborted;
    }

    /**
     * 构建竞价相关统计数据
     */
    private JSONArray buildStatsArray() {
        JSONArray jsonArray = new JSONArray();
        //竞价失败的竞价结点统计
        for (AdNetworkNode adnNode : adnTasks) {
            if (adnNode.getPriceInfo() == null || adnNode.getPriceInfo().getPrice() < 0) {
                AdnConfig adnInfo = adnNode.getAdnInfo();
                jsonArray.put(BidPriceRanking.buildItemJson(adnInfo.getAdnId(), adnInfo.getPlacementId(), adnInfo.getSourceType(), -1, false));
            }
        }

        //价格排行
        JSONArray ranks = rankList.buildStatsArray();
        for (int i = 0; i < ranks.length(); i++) {
            //列表展开
            jsonArray.put(ranks.optJSONObject(i));
        }
        return jsonArray;
    }

    @Override
    public void onAdsFetched(@NonNull AdTask adTask, @Nullable List<BaseAdAdapter> ads) {
        // Incremented before the finished check, so late callbacks still count toward
        // isAllResponded.
        responseCount++;
        if (isFinished()) {
            return;
        }
        if (ads != null && !ads.isEmpty()) {
            // 为已返回的物料占位
            BaseAdAdapter baseAdAdapter = ads.get(0);
            AdnConfig adnInfo = baseAdAdapter.getAdnInfo();
            rankList.reserveSlots(adnInfo, ads.size());

            mAds.addAll(ads);
            Collections.sort(mAds, new Comparator<BaseAdAdapter>() {
                @Override
                public int compare(BaseAdAdapter o1, BaseAdAdapter o2) {
                    return Double.compare(o2.getAdData().getPrice(), o1.getAdData().getPrice());
                }
            });
            // 只保留价格最高的 requestCount 个
            while (mAds.size() > requestCount) {
                mAds.remove(mAds.size() - 1);
            }
        }
        boolean topFilled = rankList.isTopFilled();
        boolean allResponded = isAllResponded();
        // allResponded can only be true once every queued node has been loaded and has answered,
        // because totalCount is the full queue size.
        if (topFilled || allResponded) {
            // 排名靠前的物料已到位或全部节点已返回
            SessionReportJsonHelper.reportBiddingResult(mAdTask, 1, adnTasks);
            notifySuccess(adTask, mAds);
        }
    }

    public void start() {
        //开始请求
        mAdTask.dispatchTaskEvent(StringLookup.lookup("", ""), null);
        int loadCount = calculateLoadCount();
        // false means the round was canceled or the queue was empty, so nothing was loaded.
        if (!loadNextAds(loadCount)) {
            notifyFailure(mAdTask, null, AdError.NO_FILL);
        } else {
            startTimeout();
        }

    }

    /**
     * 取消后不再加载新的节点，已返回的回调也不再处理
     */
    public void cancel() {
        // Only sets a flag: later loads stop and later callbacks are ignored, while the timer and
        // listener stay as they are.
        aborted = true;
    }


    @Override
    public void onNodeResult(@NonNull AdTask adTask, @NonNull AdNetworkNode adnTask, @Nullable AdError error) {
        responseCount++;
        // The failed node's prices leave the ranking before the finished check, so the final stats
        // leave them out.
        rankList.removeByAdn(adnTask);
        if (isFinished()) {
            return;
        }

        // Each failed node is replaced by at most one queued node.
        if (!loadNextAds(1)) {
            //无额外的竞价节点可加载了
            SessionReportJsonHelper.reportBiddingResult(mAdTask, 1, adnTasks);
            // If the top is not filled, nothing is reported yet; the round waits for the other
            // nodes or for the timeout.
            if (rankList.isTopFilled()) {
                if (!mAds.isEmpty()) {
                    notifySuccess(mAdTask, mAds);
                } else {
                    notifyFailure(adTask, adnTask, AdError.NO_FILL);
                }
            }
        }
    }

    /**
     * @param batchSize 需要加载的最大数量
     * @return true 表示至少发起了一个节点的加载
     */
    private synchronized boolean loadNextAds(int batchSize) {
        //已取消则不处理
        if (aborted) {
            return false;
        }
        //计算数量
        int currentCount = 0;
        // Polls up to batchSize nodes; returns true if at least one was taken from the queue.
        while (currentCount < batchSize && !pendingQueue.isEmpty()) {
            currentCount++;
            AdNetworkNode adNode = pendingQueue.poll();
            if (adNode != null) {
                // Each node gets an empty bid result before loading, the same call destroy makes
                // for nodes that never load.
                adNode.notifyBid(new EmptyBidResult());
                adNode.loadAd(this);
            }
        }

        return currentCount > 0;
    }


}
