// Stand-in for the vivo ad SDK's closing tracker: logs the ad's close; no network.
package com.vivo.mobilead.util.tracking;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.Logger2;

public final class AdTracker {
    private AdTracker() {
    }

    public static void report(AdModel ad) {
        Logger2.debug("AdTracker", "closed " + (ad == null ? "" : ad.getTitle()));
    }
}
