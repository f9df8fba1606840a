/*
 * Asks every configured ad network to build its loader node, and only once all of those replies
 * are in does it try the nodes one after another. Each reply is first checked against frequency
 * limits, and only nodes that pass go into a shared FIFO queue. Loading starts when the number of
 * replies reaches the number of configs. After that, every empty result or error pulls the next
 * node from the queue. The first non-empty ad list ends the chain through onAdsFetched. An empty
 * queue or the aborted flag ends it through onNodeResult with NO_FILL.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.frequently.FrequencyController;
import com.elravo.sdk.business.fetchad.ssp.SspAdWrapper;
import com.elravo.sdk.stats.analytics.WaStatsHelper;
import com.elravo.sdk.util.LogUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

/**
 * 并发请求节点：为每个 ADN 配置创建请求器 {@link AdNetworkNode}，
 * 全部创建完成后依次请求，直到拿到广告或全部失败
 */
public class ConcurrentFetchNode extends AdFetchNode {

    /**
     * Queue order follows the order in which creation callbacks arrive, not the order of
     * adnConfigs.
     */
    private Queue<AdNetworkNode> pendingAds = new ArrayDeque<>();

    /**
     * Holds the node most recently started, so setState can forward an abort to it; it is not
     * cleared when that node finishes.
     */
    @Nullable
    private AdNetworkNode loadingNode;

    /**
     * Counts every creation callback, including filtered or null nodes, so the creation phase
     * still counts as complete when some configs yield nothing.
     */
    private int loadedCount;

    public ConcurrentFetchNode(int index, @NonNull AdTask task, @NonNull FetchAdRequest request, @NonNull List<AdnConfig> adnConfigs) {
        super(index, task, request, adnConfigs);
    }

    /**
     * 通过 {@link AdFetchNode#onAdsFetched(AdTask, List)} 告知结果，并清空待请求队列
     */
    private void finishWithAds(@NonNull AdTask task, @Nullable List<BaseAdAdapter> ads) {
        onAdsFetched(task, ads);
        // Clearing the queue makes any later execute() poll null and return false, so no further
        // node starts after a result is reported.
        destroy();
    }

    /**
     * 通过 {@link AdFetchNode#onNodeResult(AdTask, AdNetworkNode, AdError)} 告知结果，并清空待请求队列
     */
    private void finishWithError(@NonNull AdTask task, @Nullable AdNetworkNode node, @Nullable AdError error) {
        onNodeResult(task, node, error);
        destroy();
    }

    private void destroy() {
        pendingAds.clear();
    }

    /**
     * 如果没有终止，也有可用的广告未拿完，则返回 true，否则返回 false.
     */
    private boolean execute() {
        // poll removes the node, so each node is loaded at most once.
        AdNetworkNode node = pendingAds.poll();

        if (node == null || aborted) {
            return false;
        }
        loadingNode = node;

        LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(), StringLookup.lookup("", ""),
                StringLookup.lookup("", ""), StringLookup.lookup("", "") + node.getAdnInfo().getAdnName()
                , StringLookup.lookup("", "") + node.getAdnInfo().getAdTypeName());

        // Each callback calls execute() again, which chains the nodes. Example: queue [A, B]; A
        // returns an empty list, so B starts; B errors, execute() finds nothing and NO_FILL is
        // reported with B as the network.
        node.loadAd(new AdLoadListener() {
            @Override
            public void onAdsLoaded(@NonNull AdTask task, @Nullable List<BaseAdAdapter> adapters) {
                if (adapters != null && !adapters.isEmpty()) {
                    finishWithAds(task, adapters);
                } else if (!execute()) {
                    finishWithError(task, null, AdError.NO_FILL);
                }
            }

            @Override
            public void onAdnError(@NonNull AdTask task, @Nullable AdNetworkNode network, @Nullable AdError error) {
                if (!execute()) {
                    // The network's own error is replaced by NO_FILL; only the network is passed
                    // along.
                    finishWithError(task, network, AdError.NO_FILL);
                }
            }
        });
        return true;
    }

    /**
     * 标记为终止，并通知正在请求的 ADN 请求器
     */
    @Override
    public void setState(int state) {
        // Any state value marks the node aborted; the value itself is only passed on to the
        // loading node.
        aborted = true;
        AdNetworkNode node = loadingNode;
        if (node != null) {
            node.onAbort(state);
        }
    }

    @Override
    public void onTimeout() {

    }

    @Override
    public void abortNodeImmediately() {

    }

    @Override
    public void reset() {

    }

    @Override
    public void startLoading() {
        LogUtil.log(StringLookup.lookup("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                StringLookup.lookup("", ""), StringLookup.lookup("", ""), StringLookup.lookup("", "") + adnConfigs.size());
        // Example: 3 configs, one blocked by frequency: the third callback sees loadedCount 3 with
        // 2 queued nodes and starts the first; if all 3 are blocked the queue is empty and NO_FILL
        // is reported.
        final int totalCount = adnConfigs.size();
        for (AdnConfig config : adnConfigs) {
            AdnLoader.loadAdnAsync(config, mAdTask, new AdnLoader.AdnLoadCallback() {
                @Override
                public void onAdnCreated(AdNetworkNode node) {
                    loadedCount++;

                    AdError adError = FrequencyController.getInstance().checkFrequency(node, mAdTask);
                    if (adError != AdError.SUCCESS) {
                        WaStatsHelper.statFrequencyFiltered(mAdTask, node, adError);
                    } else if (node != null) {
                        pendingAds.offer(node);
                    }
                    if (loadedCount >= totalCount && !execute()) {
                        finishWithError(mAdTask, null, AdError.NO_FILL);
                    }
                }

            });
        }
    }

    /**
     * Returns a new empty list on each call, so ads reach the owner only through onAdsFetched.
     */
    @Override
    public List<BaseAdAdapter> collectAdapters(boolean isTimeOut) {
        return new ArrayList<>();
    }

    @Override
    public int getBidCount() {
        return 1;
    }

    @Override
    public int getWinCount() {
        return -1;
    }

    @Override
    @Nullable
    public List<SspAdWrapper> getReadyAds() {
        return null;
    }

    @Override
    public boolean isComplete() {
        return false;
    }
}
