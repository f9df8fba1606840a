// Stand-in for the MobAd SDK's report url helper (called members only).
package com.ixtavio.mobad.model.utils;

import android.content.Context;

import com.ixtavio.mobad.service.info.LocationProvider;

public final class UrlUtils {

    private UrlUtils() {
    }

    /** A slot's events are reported while the host allows reports. */
    public static boolean isReportEnabled(Context context, String posId) {
        return context != null && LocationProvider.getInstance().isReportAllowed();
    }

    /** The ad server's address; the ad service is not part of this build, so there is none and requests end early. */
    public static String getDefaultBaseUrl() {
        return "";
    }

    /** The ad server's address for requests that name packages; none, as above. */
    public static String getAlternateBaseUrl() {
        return "";
    }
}
