// Stand-in for the Noah SDK's bidding fetch hook: the queue in which the ADN nodes are asked for ads. Callers name
// it createLoadQueue and buildPriceQueue: each hands on to the other.
package com.elravo.sdk.business.fetchad;

import com.elravo.sdk.business.adn.AdNetworkNode;

import java.util.List;
import java.util.Queue;

public interface FetchAdCallback {
    default Queue<AdNetworkNode> createLoadQueue(List<AdNetworkNode> nodes) {
        return buildPriceQueue(nodes);
    }

    default Queue<AdNetworkNode> buildPriceQueue(List<AdNetworkNode> nodes) {
        return createLoadQueue(nodes);
    }
}
