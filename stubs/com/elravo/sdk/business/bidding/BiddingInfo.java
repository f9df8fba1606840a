// Stand-in for the Noah SDK's server bidding of an ad task. The bidding server is not rebuilt: each ADN's price
// is its configured floor price, answered at once.
package com.elravo.sdk.business.bidding;

import com.elravo.sdk.business.adn.BidInfo;
import com.elravo.sdk.business.config.server.AdnConfig;
import com.elravo.sdk.business.engine.AdTask;

import java.util.ArrayList;
import java.util.List;

public class BiddingInfo {
    private final AdTask adTask;
    private final List<AdnConfig> adnConfigs;
    private final int type;
    private final int index;

    public BiddingInfo() {
        this(null, new ArrayList<AdnConfig>(), 0, 0);
    }

    public BiddingInfo(AdTask adTask, List<AdnConfig> adnConfigs, int type, int index) {
        this.adTask = adTask;
        this.adnConfigs = adnConfigs == null ? new ArrayList<AdnConfig>() : adnConfigs;
        this.type = type;
        this.index = index;
    }

    /** Nothing to ask ahead: the prices come from the config. */
    public void prepare() {
    }

    public void requestPrice(AdnConfig adn, BiddingPriceCallback callback) {
        if (callback == null) {
            return;
        }
        if (adn == null) {
            callback.onPriceError();
        } else {
            callback.onPriceReceived(new BidInfo(adn.getFloorPrice()));
        }
    }
}
