// Stand-in for the Noah SDK's network helper: the active network's kind (wifi, mobile, none).
package com.elravo.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elravo.sdk.business.engine.AdContext;

public final class NetworkUtils {
    private NetworkUtils() {
    }

    public static String getNetworkType() {
        Context c = AdContext.getApplicationContext();
        if (c == null) {
            return "none";
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
