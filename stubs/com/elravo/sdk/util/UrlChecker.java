// Stand-in for the Noah SDK's url checks (vendor SDK not served).
package com.elravo.sdk.util;

import android.net.Uri;

public final class UrlChecker {

    private UrlChecker() {
    }

    /** True for a link into an app: a url whose scheme is neither http nor https. */
    public static boolean matchesAppUrl(String url) {
        if (url == null || url.length() == 0) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme);
    }

    /** The stats media type of a caller type: the caller type itself. */
    public static int toMediaType(int callerType) {
        return callerType;
    }

    /** The advertiser lookup and the landing-url screening need the SDK's server: off. */
    public static boolean isEnabled() {
        return false;
    }

    /** The ads' landing urls are not screened (the screening list comes from the SDK's server). */
    public static void check(com.elravo.sdk.business.engine.AdTask task, java.util.List<com.elravo.sdk.business.adn.adapter.BaseAdAdapter> ads) {
    }

    /** The slot's per-ADN switch for recording an ad's rank in its urls: off where the server config says nothing. */
    public static boolean isAdnEnabled(com.elravo.sdk.business.engine.AdTask task, int adnId) {
        return task.getAdContext().getConfig().getIntIndexed(task.getSlotKey(), adnId, "rank_track_enable", 0) == 1;
    }

    /** An ad's rank as the text the urls and the ad data carry. */
    public static String formatIndex(int idx) {
        return String.valueOf(idx);
    }

    /** The slot's extra data that landing pages carry: the host's common params as JSON (null when it adds none). */
    public static String getExtraData(com.elravo.sdk.business.engine.AdContext adContext) {
        java.util.Map<String, String> params = adContext == null ? null : adContext.getAppCommonParams();
        return params == null || params.isEmpty() ? null : new org.json.JSONObject(params).toString();
    }
}
