// Stand-in for the MobAd SDK's exposure manager (called members only: MobAdManager2 makes it with its context).
package com.ixtavio.mobad.core.exposure;

import com.ixtavio.mobad.cache.AdConfig2;

public class ExposureManager {
    private final AdConfig2 adContext;

    public ExposureManager(AdConfig2 adContext) {
        this.adContext = adContext;
    }
}
