// Stand-in for the MobAd SDK's exposure manager (called members only: MobAdManager2 makes it with its context).
package com.ixtavio.mobad.core.exposure;

import com.ixtavio.mobad.cache.AdConfig2;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class ExposureManager {
    private final AdConfig2 adContext;
    private final Set<String> closedPositions = Collections.synchronizedSet(new HashSet<String>());

    public ExposureManager(AdConfig2 adContext) {
        this.adContext = adContext;
    }

    /** Marks a placement whose ad the user closed. */
    public void markClosed(String posId) {
        closedPositions.add(posId);
    }
}
