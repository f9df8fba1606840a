// Stand-in for the Noah SDK's bidding task: creates the ADN nodes of the configs, asks each for its price and
// hands the priced nodes on once every node has answered (a failure when none came).
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.AdnLoader;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BiddingTask {
    private final AdTask adTask;
    private final BiddingListener2 listener;
    private final List<AdnConfig> configs;
    private final List<AdNetworkNode> runningNodes = new CopyOnWriteArrayList<>();
    private final List<AdNetworkNode> pricedNodes = new ArrayList<>();
    private int pending;

    public BiddingTask(AdTask adTask, BiddingListener2 listener, List<AdnConfig> configs) {
        this.adTask = adTask;
        this.listener = listener;
        this.configs = configs == null ? new ArrayList<AdnConfig>() : configs;
    }

    public List<AdNetworkNode> getRunningNodes() {
        return new ArrayList<>(runningNodes);
    }

    public void execute() {
        pending = configs.size();
        if (pending == 0) {
            listener.onBiddingError();
            return;
        }
        AdnLoader.loadAds(adTask, configs, new AdnLoader.AdnLoadCallback() {
            @Override
            public void onLoadResult(AdNetworkNode node) {
                if (node == null) {
                    done(null);
                    return;
                }
                runningNodes.add(node);
                node.fetchPrice(new PriceCallback() {
                    @Override
                    public void onPriceFinished(AdNetworkNode priced) {
                        done(priced);
                    }
                });
            }
        });
    }

    private void done(AdNetworkNode priced) {
        List<AdNetworkNode> ready = null;
        synchronized (this) {
            if (priced != null && priced.getPriceInfo() != null) {
                pricedNodes.add(priced);
            }
            if (--pending == 0) {
                ready = new ArrayList<>(pricedNodes);
            }
        }
        if (ready != null) {
            if (ready.isEmpty()) {
                listener.onBiddingError();
            } else {
                listener.onNodesReady(ready);
            }
        }
    }
}
