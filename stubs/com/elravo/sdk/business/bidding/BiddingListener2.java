// Stand-in for the Noah SDK's listener of a bidding task: the nodes that came with a price, or a failure.
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.AdNetworkNode;

import java.util.List;

public interface BiddingListener2 {
    void onNodesReady(List<AdNetworkNode> readyNodes);

    void onBiddingError();
}
