// Stand-in for the vivo ad SDK's event tracker: logs the event; no network.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

public final class EventTracker {
    private EventTracker() {
    }

    public static void track(AdModel ad, String event, String position) {
        Logger2.debug("EventTracker", event + " " + position);
    }

    /** An event with the ad view's bounds on screen (left, top, right, bottom). */
    public static void trackWithBounds(AdModel ad, String event, int left, int top, int right, int bottom,
                                       String sourceAppend) {
        Logger2.debug("EventTracker", event + " [" + left + "," + top + "," + right + "," + bottom + "] " + sourceAppend);
    }

    public static void trackClick(AdModel ad, String event, int rawX, int rawY, int x, int y, int rawUpX, int rawUpY,
                                  int upX, int upY, com.vivo.ad.model.AdExtra extra, String sourceAppend,
                                  int sceneType) {
        Logger2.debug("EventTracker", event + " " + rawX + "," + rawY + " " + extra + " " + sceneType);
    }
}
