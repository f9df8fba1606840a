// Stand-in for the MobAd SDK's ad info that item loggers receive (they log it as it is) and whose price the bidding reads.
package com.ixtavio.mobad.ad.event;

public interface AdInfo2 {
    int getPrice();
}
