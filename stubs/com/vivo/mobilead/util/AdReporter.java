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

    public static void reportVideoPlay(com.vivo.ad.model.AdModel ad, String scene, String mediaId, String positionId,
                                       int status, int adStyle, int renderType, String requestId, String token,
                                       String extra) {
        Logger2.debug("AdReporter", "video play " + positionId + " " + status);
    }

    /** A page of the ad failed to load. */
    public static void report(com.vivo.ad.model.AdModel ad, String source, int type, int result) {
        Logger2.debug("AdReporter", "page " + source + " " + type + " " + result);
    }

    public static void reportDownloadStart(com.vivo.ad.model.AdModel ad, int type, int code, String traceId) {
        Logger2.debug("AdReporter", "download shown " + type + " " + code + " " + traceId);
    }

    public static void reportDownloadStart(com.vivo.ad.model.AdModel ad, String token, int auto) {
        Logger2.debug("AdReporter", "download start " + auto);
    }

    /** An event the ad's page reports, with its extras as JSON text. */
    public static void reportAdEvent(com.vivo.ad.model.AdModel ad, String event, String extras) {
        Logger2.debug("AdReporter", "page event " + event + " " + extras);
    }

    public static void reportDeeplink(com.vivo.ad.model.AdModel ad, int result, int code, String message, String token,
                                      int x, int y, String ak) {
        Logger2.debug("AdReporter", "deeplink " + result + " " + code + " " + message);
    }

    public static void reportClick(com.vivo.ad.model.AdModel ad, int buttonStatus,
                                   com.vivo.mobilead.model.ClickEventBuilder builder, String status, boolean auto,
                                   String action) {
        Logger2.debug("AdReporter", "click " + action + " " + buttonStatus + " " + status);
    }

    /** The banner closed: where and how far the user's finger went. */
    public static void reportDismiss(com.vivo.ad.model.AdModel ad, String reportKey, double x, double y,
                                     double distance) {
        Logger2.debug("AdReporter", "dismiss " + reportKey + " " + x + "," + y + " " + distance);
    }

    public static void reportDownloading(com.vivo.ad.model.AdModel ad, String traceId) {
        Logger2.debug("AdReporter", "downloading " + traceId);
    }

    public static void reportDownloadResume(com.vivo.ad.model.AdModel ad, int type, String traceId) {
        Logger2.debug("AdReporter", "download resumed " + type + " " + traceId);
    }

    public static void reportDownloadResult(com.vivo.ad.model.AdModel ad, int result, int code, String traceId) {
        Logger2.debug("AdReporter", "download result " + result + " " + code + " " + traceId);
    }

    public static void reportInstallStart(com.vivo.ad.model.AdModel ad) {
        Logger2.debug("AdReporter", "install start");
    }

    public static void reportInstallResult(com.vivo.ad.model.AdModel ad, int result) {
        Logger2.debug("AdReporter", "install result " + result);
    }

    public static void reportInstallStatus(com.vivo.ad.model.AdModel ad, int status) {
        Logger2.debug("AdReporter", "install status " + status);
    }

    public static void reportAppInfoClick(com.vivo.ad.model.AdModel ad, String source) {
        Logger2.debug("AdReporter", "app info click " + source);
    }

    // The reward video page's reports: each is logged with the ad's request.
    public static void reportVideoError(com.vivo.ad.model.AdModel ad, int scene, String sourceAppend, String requestId) {
        Logger2.debug("AdReporter", "video error " + requestId + " " + sourceAppend);
    }

    public static void reportVideoStart(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId,
                                        String version) {
        Logger2.debug("AdReporter", "video start " + requestId);
    }

    public static void reportFirstFrame(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId,
                                        String version, long loadTime, String videoUrl) {
        Logger2.debug("AdReporter", "first frame " + requestId + " " + loadTime);
    }

    public static void reportShowByMode(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId,
                                        String version, int scene, String token, int showMode) {
        Logger2.debug("AdReporter", "show " + requestId + " mode " + showMode);
    }

    public static void reportShowStart(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId,
                                       String version, int scene, String token) {
        Logger2.debug("AdReporter", "show start " + requestId);
    }

    public static void reportExposure(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId,
                                      String version, int scene, String token, int type) {
        Logger2.debug("AdReporter", "exposure " + requestId);
    }

    public static void reportClick(com.vivo.ad.model.AdModel ad, com.vivo.mobilead.model.ClickEventBuilder builder,
                                   String param, String version, String event, int type, String token) {
        Logger2.debug("AdReporter", "click " + event + " " + param + " " + type);
    }

    public static void reportPopupClick(com.vivo.ad.model.AdModel ad, int type,
                                        com.vivo.mobilead.model.ClickEventBuilder builder, String version,
                                        boolean autoClick, String event, int area) {
        Logger2.debug("AdReporter", "popup click " + event + " " + autoClick);
    }

    public static void reportDislikeClick(com.vivo.ad.model.AdModel ad, String sourceAppend) {
        Logger2.debug("AdReporter", "dislike click " + sourceAppend);
    }

    public static void reportVideoComplete(com.vivo.ad.model.AdModel ad, int position, int duration, int scene,
                                           String sourceAppend, String requestId) {
        Logger2.debug("AdReporter", "video complete " + requestId + " " + position + "/" + duration);
    }

    public static void reportInteraction(com.vivo.ad.model.AdModel ad, String sourceAppend, double x, double y,
                                         double area) {
        Logger2.debug("AdReporter", "interaction " + x + "," + y + " " + area);
    }

    public static void reportCloseClick(com.vivo.ad.model.AdModel ad, String sourceAppend) {
        Logger2.debug("AdReporter", "close click " + sourceAppend);
    }

    public static void reportClose(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId, int scene,
                                   int position, int type) {
        Logger2.debug("AdReporter", "close " + requestId + " at " + position + " type " + type);
    }

    public static void reportCloseWithReason(com.vivo.ad.model.AdModel ad, String sourceAppend, String requestId,
                                             int scene, int position, int type, String reason, int area,
                                             String extra) {
        Logger2.debug("AdReporter", "close " + requestId + " at " + position + " type " + type + " " + reason);
    }

    public static void reportEvent(com.vivo.ad.model.AdModel ad, String event, String sourceAppend, String extra) {
        Logger2.debug("AdReporter", "event " + event + " " + sourceAppend);
    }
}
