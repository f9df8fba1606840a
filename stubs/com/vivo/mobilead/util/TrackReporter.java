// Stand-in for the vivo ad SDK's page event tracker: logs the event; no network.
package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.ClickConfig;

public final class TrackReporter {
    private TrackReporter() {
    }

    public static void reportTrack(AdModel ad, ClickConfig.ClickSource config, String source, String event,
                                   String params, String token) {
        Logger2.debug("TrackReporter", source + " " + event + " " + params);
    }
}
