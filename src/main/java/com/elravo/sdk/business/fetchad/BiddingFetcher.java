/*
 * Runs one bidding round for an ad task. startLoading gathers configs with source type 2 into a
 * BiddingInfo attached to the task, then starts a BiddingTask over all configs with this fetcher
 * passed in. When nodes come back ready, a BiddingAdFetcher is built over them, with this object
 * as both of its callbacks, unless setState has already marked the fetch aborted. setState also
 * forwards the abort to every node the bidding task reports as running, and a bidding failure is
 * reported for the whole task as AdError.BIDDING_ERROR.
 */
package com.elravo.sdk.business.fetchad;

import app.strings.StringLookup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.BidInfo;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.bidding.BiddingInfo;
import com.elravo.sdk.business.bidding.BiddingListener2;
import com.elravo.sdk.business.bidding.BiddingTask;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;
import com.elravo.sdk.business.fetchad.ssp.SspAdWrapper;
import com.elravo.sdk.util.LogUtil;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Queue;

public class BiddingFetcher extends AdFetchNode implements BiddingListener2, FetchAdCallback {

    /**
     * Created in onNodesReady; stays null if the ready nodes arrive after an abort.
     */
    private BiddingAdFetcher biddingSorter;
    /**
     * Set by startLoading; until then setState can only set the aborted flag.
     */
    private BiddingTask biddingTask;

    public BiddingFetcher(int strategy, @NonNull AdTask task, @NonNull FetchAdRequest params, @NonNull List<AdnConfig> configs) {
        super(strategy, task, params, configs);
    }

    @Override
    public void onNodesReady(List<AdNetworkNode> readyNodes) {
        // Once setState has set aborted, late-arriving ready nodes are dropped so no fetch starts
        // after the abort.
        if (!aborted) {
            biddingSorter = new BiddingAdFetcher(mAdTask, readyNodes, this, this);
            biddingSorter.start();
        }
    }

    /**
     * Builds a FIFO queue of the nodes whose BidInfo is non-null and valid, highest price first;
     * returns an empty queue when none qualify. Example: prices 1.5, 3.0 and one invalid bid give
     * the queue 3.0, 1.5.
     */
    @Override
    public Queue<AdNetworkNode> buildPriceQueue(List<AdNetworkNode> readyNodes) {
        Queue<AdNetworkNode> queue = new ArrayDeque<>();
        List<AdNetworkNode> sorted = new ArrayList<>();
        for (AdNetworkNode node : readyNodes) {
            BidInfo info = node.getPriceInfo();
            if (info == null || !info.isValid()) {
                continue;
            }
            sorted.add(node);
        }
        if (sorted.isEmpty()) {
            return queue;
        }
        // 按价格从高到低排序
        Collections.sort(sorted, new Comparator<AdNetworkNode>() {
            @Override
            public int compare(AdNetworkNode n1, AdNetworkNode n2) {
                // Arguments are swapped to sort in descending order; Collections.sort is stable,
                // so equal prices keep their input order.
                return Double.compare(n2.getPrice(), n1.getPrice());
            }
        });
        AdNetworkNode holder = sorted.remove(0);
        sorted.add(0, holder);
        for (int i = 0; i < sorted.size(); i++) {
            AdNetworkNode node = sorted.get(i);
            queue.offer(node);
        }
        return queue;
    }

    @NonNull
    @Override
    public List<BaseAdAdapter> collectAdapters(boolean loadAll) {
        return new ArrayList<>();
    }

    @Nullable
    @Override
    public List<SspAdWrapper> getReadyAds() {
        return null;
    }

    @Override
    public void onTimeout() {
    }

    @Override
    public void reset() {

    }

    /**
     * The aborted flag is set first, so a later onNodesReady does nothing even when there is no
     * task or running node yet. The state value is passed unchanged to each running node's
     * onAbort, and null entries are skipped.
     */
    @Override
    public void setState(int state) {
        aborted = true;
        List<AdNetworkNode> runningNodes = null;
        if (biddingTask != null) {
            runningNodes = biddingTask.getRunningNodes();
        }
        if (runningNodes != null) {
            for (AdNetworkNode node : runningNodes) {
                if (node != null) {
                    node.onAbort(state);
                }
            }
        }
    }

    @Override
    public boolean isComplete() {
        return false;
    }

    @Override
    public int getBidCount() {
        return 2;
    }

    @Override
    public int getWinCount() {
        return -1;
    }

    @Override
    public void abortNodeImmediately() {
    }

    /**
     * Ends the fetch with no node and the BIDDING_ERROR code through onNodeResult.
     */
    @Override
    public void onBiddingError() {
        LogUtil.log(StringLookup.decode("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                StringLookup.decode("", ""),
                StringLookup.decode("", ""));
        onNodeResult(mAdTask, null, AdError.BIDDING_ERROR);
    }

    @Override
    public void startLoading() {
        LogUtil.log(StringLookup.decode("", ""), mAdTask.getSessionId(), mAdTask.getSlotKey(),
                StringLookup.decode("", ""),
                StringLookup.decode("", ""));
        List<AdnConfig> biddingAdnConfigList = new ArrayList<>();
        for (AdnConfig adnConfig : adnConfigs) {
            // Only configs with source type 2 go into the BiddingInfo.
            if (2 == adnConfig.getSourceType()) {
                biddingAdnConfigList.add(adnConfig);
            }
        }
        // No BiddingInfo is created or attached when no config has that source type.
        if (!biddingAdnConfigList.isEmpty()) {
            BiddingInfo biddingInfo = new BiddingInfo(mAdTask, biddingAdnConfigList, 2, index);
            biddingInfo.prepare();
            mAdTask.setBiddingInfo(biddingInfo);
        }
        // The BiddingTask receives the full config list, not only the source-type-2 subset.
        biddingTask = new BiddingTask(mAdTask, this, adnConfigs);
        biddingTask.execute();
    }
}
