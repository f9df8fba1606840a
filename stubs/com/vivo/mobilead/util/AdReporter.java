// Stand-in for the vivo ad SDK's event reporter: logs the event; no network.
package com.vivo.mobilead.util;

public final class AdReporter {
    private AdReporter() {
    }

    public static void reportHttpDnsFailure(String posId, String adId, String token, String extra) {
        Logger2.debug("AdReporter", "httpdns failure " + posId + " " + adId + " " + token + " " + extra);
    }

    public static void reportDislike(com.vivo.ad.model.AdModel ad, String reasonId, String source) {
        Logger2.debug("AdReporter", "dislike " + reasonId + " " + source);
    }

    public static void reportWebLoadError(com.vivo.ad.model.AdModel ad, String tag, int type, int count) {
        Logger2.debug("AdReporter", "web load error " + tag + " " + type + " " + count);
    }
}
