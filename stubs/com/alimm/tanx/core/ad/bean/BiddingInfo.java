// Stand-in for the Tanx ad SDK's bidding info of an ad (vendor SDK not served): its price and the bid's result.
package com.alimm.tanx.core.ad.bean;

public class BiddingInfo {
    private final double adPrice;
    private boolean bidResult;

    public BiddingInfo(double adPrice) {
        this.adPrice = adPrice;
    }

    public double getAdPrice() {
        return adPrice;
    }

    public void setBidResult(boolean bidResult) {
        this.bidResult = bidResult;
    }
}
