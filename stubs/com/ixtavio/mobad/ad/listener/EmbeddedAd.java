// Stand-in for the MobAd SDK's embedded (in-layout) ad interface (called members only).
package com.ixtavio.mobad.ad.listener;

import com.ixtavio.mobad.ad.AdInstance;

public interface EmbeddedAd extends AdInstance {

    void showAd(boolean hidden);

    void stop();

    /** An ad without a floor price of its own answers 0. */
    default int getFloorPrice() {
        return 0;
    }

    /** An ad that takes part in no bidding ignores the price. */
    default void setBidPrice(int price) {
    }

    /** Tells an ad whether its layout has the focus; an ad that does not play on its own ignores it. */
    default void setFocus(boolean focus) {
    }
}
