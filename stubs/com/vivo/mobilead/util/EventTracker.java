// Stand-in for the vivo ad SDK's event tracker: logs the event; no network.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public final class EventTracker {
    private EventTracker() {
    }

    public static void track(AdModel ad, String event, String position) {
        Logger2.debug("EventTracker", event + " " + position);
    }
}
