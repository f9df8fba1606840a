package com.android.base.net;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.base.application.BaseApp;

/** Holds the server address that the app configures at start, and names the current network. */
public final class ActionHandler {

    private static volatile String address = "";

    private ActionHandler() {
    }

    public static void configure(String serverAddress) {
        address = serverAddress == null ? "" : serverAddress;
        NetClient.reset();
    }

    public static String address() {
        return address;
    }

    /** "wifi", "mobile" or "none". */
    public static String getNetType() {
        ConnectivityManager cm = (ConnectivityManager) BaseApp.instance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }
}
