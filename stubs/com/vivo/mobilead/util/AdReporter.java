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

    public static void reportEvent(String event, String source, String positionId, String requestId, String extra,
                                   int type, boolean bidding) {
        Logger2.debug("AdReporter", "event " + event + " " + source + " " + positionId + " " + type);
    }

    /** A load result of a network's ad. */
    public static void report(String requestId, String sourceAppend, String event, String uuid, int a, int b,
                              int result, int code, String msg, int adSource, boolean bidding) {
        Logger2.debug("AdReporter", "load " + event + " " + uuid + " " + result + " " + code + " " + msg);
    }

    /** A load request of a network's ad. */
    public static void report(String requestId, String sourceAppend, String event, int a, int b, int c,
                              int adSource, int count, boolean bidding) {
        Logger2.debug("AdReporter", "request " + event + " " + adSource + " " + count);
    }

    /** An exposure with how long the ad took to show. */
    public static void report(String event, String source, String uuid, String sourceAppend, String requestId,
                              long duration, int type, boolean bidding) {
        Logger2.debug("AdReporter", "show " + event + " " + source + " " + duration);
    }

    /** A click. */
    public static void report(String event, String source, String uuid, String sourceAppend, String requestId,
                              int type, boolean jump, boolean bidding) {
        Logger2.debug("AdReporter", "click " + event + " " + source + " " + type);
    }

    /** An ad's tracking event. */
    public static void report(com.vivo.ad.model.AdModel ad, String event, String extra) {
        Logger2.debug("AdReporter", "track " + event);
    }
}
