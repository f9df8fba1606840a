// Stand-in for the vivo ad SDK's network helper: reads the host's ConnectivityManager.
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {
    public static final int NONE = 0;
    public static final int WIFI = 1;
    public static final int MOBILE = 2;

    private NetworkUtils() {
    }

    /** 0: no network, 1: wifi, 2: any other connected network. */
    public static int getNetworkType(Context context) {
        if (context == null) {
            return NONE;
        }
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return NONE;
            }
            return info.getType() == ConnectivityManager.TYPE_WIFI ? WIFI : MOBILE;
        } catch (Exception e) {
            return NONE;
        }
    }

    public static boolean isConnected(Context context) {
        return getNetworkType(context) != NONE;
    }

    public static boolean isNetworkUnavailable(Context context) {
        return getNetworkType(context) == NONE;
    }

    public static boolean isRequestBlocked(Context context) {
        return isNetworkUnavailable(context);
    }

    /** The SDK drops its kept network state once the app's last screen is gone; this stand-in keeps none. */
    public static void onAllActivitiesDestroyed() {
    }
}
