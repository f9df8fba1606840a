// Stand-in for the Noah SDK's network helper: whether the active network is Wi-Fi.
package com.elravo.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.elravo.sdk.business.engine.AdContext;

public final class NetworkUtil {
    private NetworkUtil() {
    }

    public static boolean isWifi() {
        Context c = AdContext.getApplicationContext();
        if (c == null) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
