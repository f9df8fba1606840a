// Stand-in for the tracker SDK's device reader: reads no hardware ids (the app's privacy switches keep them off); tells
// whether a network is connected.
package com.bytedance.bdtracker;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class x4 {
    private x4() {
    }

    /** The device's IMEI: none is read. */
    public static String i6tOXpJ(Context context, boolean force) {
        return null;
    }

    /** The device's network state for the given kind of network (0: any). */
    public static NetState cUR4ir(Context context, int kind) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return new NetState(info != null && info.isConnected());
    }

    /** Whether a network is connected. */
    public static final class NetState {
        private final boolean connected;

        NetState(boolean connected) {
            this.connected = connected;
        }

        public boolean a() {
            return connected;
        }
    }
}
