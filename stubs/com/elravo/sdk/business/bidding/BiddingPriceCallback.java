// Stand-in for the Noah SDK's server price callback: the price that came back, or none.
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.BidInfo;

public interface BiddingPriceCallback {
    void onPriceReceived(BidInfo bidInfo);

    void onPriceError();
}
