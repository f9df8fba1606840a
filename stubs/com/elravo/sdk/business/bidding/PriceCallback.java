// Stand-in for the Noah SDK's price callback: an ADN node tells that its price request finished.
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.AdNetworkNode;

public interface PriceCallback {
    void onPriceFinished(AdNetworkNode node);
}
