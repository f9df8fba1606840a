/*
 * Watches for connectivity changes and, on each change, refreshes the cached network type in
 * NetworkStates before telling the given listener. On API 23 and above it registers a
 * ConnectivityManager network callback. On older devices it registers a broadcast receiver. Each
 * path registers at most once per instance, and nothing here ever unregisters.
 */
package com.vivo.httpdns.network;

import app.strings.StringLookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;
import android.os.Build;

import com.vivo.httpdns.log.Logger2;
import com.vivo.httpdns.net.NetworkStates;

public class NetworkMonitor {
    private static final String TAG = StringLookup.lookup("httpdns_NetworkMonitor_", "60e63fa");
    Context context;
    private BroadcastReceiver broadcastReceiver;
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkMonitor(Context con) {
        this.context = con;
    }

    /**
     * Returns true only when this call registered something. It returns false if a callback or
     * receiver already exists for this SDK path, or if registration throws. On a throw the field
     * stays set, so later calls also return false.
     */
    public boolean registerListener(final AdLoadListener listener) {
        int version = Build.VERSION.SDK_INT;
        // API 23 and above uses NetworkCallback, where both onAvailable and onLost count as a
        // change. Older versions use the broadcast path below.
        if (version >= 23) {
            if (networkCallback != null) {
                return false;
            }

            try {
                networkCallback = new ConnectivityManager.NetworkCallback() {
                    @Override
                    public void onAvailable(Network network) {
                        NetworkStates.updateNetworkType(context);
                        listener.onNetworkChanged();
                    }

                    @Override
                    public void onLost(Network network) {
                        NetworkStates.updateNetworkType(context);
                        listener.onNetworkChanged();
                    }
                };
                // The type is refreshed once before registering, so NetworkStates holds a current
                // value even before the first callback arrives.
                NetworkStates.updateNetworkType(context);
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(StringLookup.lookup("httpdns_NetworkMonitor_", "b52f973"));
                // API 24 and above can follow the system default network directly. API 23 instead
                // registers for a request built with the builder's default capabilities.
                if (version >= 24) {
                    cm.registerDefaultNetworkCallback(networkCallback);
                } else {
                    NetworkRequest.Builder builder = new NetworkRequest.Builder();
                    NetworkRequest request = builder.build();
                    cm.registerNetworkCallback(request, networkCallback);
                }
            } catch (Throwable t) {
                if (Logger2.getDebuggable()) {
                    Logger2.error(TAG, StringLookup.lookup("httpdns_NetworkMonitor_", "c8d8611"), t);
                }
                // Only this path falls back to marking the network as "other" on failure. The
                // broadcast path below leaves NetworkStates as it was.
                NetworkStates.markOtherNetwork();
                return false;
            }

        } else {
            if (broadcastReceiver != null) {
                return false;
            }

            try {
                broadcastReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // This uses the context passed to onReceive, which here hides the field of
                        // the same name.
                        NetworkStates.updateNetworkType(context);
                        listener.onNetworkChanged();
                    }
                };
                NetworkStates.updateNetworkType(context);
                context.registerReceiver(broadcastReceiver, new IntentFilter(StringLookup.lookup("httpdns_NetworkMonitor_", "58b5567")));
            } catch (Throwable t) {
                if (Logger2.getDebuggable()) {
                    Logger2.error(TAG, StringLookup.lookup("httpdns_NetworkMonitor_", "1d2b1b6"), t);
                }
                return false;
            }

        }
        return true;
    }
}
