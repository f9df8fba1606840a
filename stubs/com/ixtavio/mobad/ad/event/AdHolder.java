// Stand-in for the MobAd SDK's holder of a loaded ad: it holds the ad and gives its price (called members only).
package com.ixtavio.mobad.ad.event;

import com.ixtavio.mobad.ad.AdInteraction;

public class AdHolder<T> {
    private T ad;

    public void setAd(T ad) {
        this.ad = ad;
    }

    /** The held ad's price; an ad that carries none (or none held) has 0. */
    public int getPrice() {
        return ad instanceof AdInteraction ? ((AdInteraction) ad).getEcpm() : 0;
    }
}
