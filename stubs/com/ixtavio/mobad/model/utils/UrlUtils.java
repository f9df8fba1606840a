// Stand-in for the MobAd SDK's report url helper (called members only).
package com.ixtavio.mobad.model.utils;

import android.content.Context;

import com.ixtavio.mobad.service.info.LocationProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UrlUtils {

    private static final Map<String, Boolean> AUTO_PLAY = new ConcurrentHashMap<>();

    private UrlUtils() {
    }

    /** Keeps whether the slot's last response asked for its video to play on its own. */
    public static void update(Context context, String posId, boolean autoPlay) {
        if (posId != null) {
            AUTO_PLAY.put(posId, autoPlay);
        }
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
