/*
 * Works out a label for the device's current connection and keeps it in a static cache that the
 * getter and a broadcast receiver share. getNetworkType refreshes the cache when it equals the
 * looked-up value and, on its first call, registers networkReceiver with the application context.
 * After that, the receiver refreshes the cache whenever a broadcast with the looked-up action
 * arrives. refreshNetworkType reads the active network from ConnectivityManager, narrows mobile
 * connections by the TelephonyManager radio type, and stores the result.
 */
package com.norvabex.sspsdk.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;

import java.util.concurrent.atomic.AtomicBoolean;

@RestrictTo(RestrictTo.Scope.LIBRARY)
class NetworkTypeHelper {
    /**
     * Written only by refreshNetworkType; it stays null until the first refresh finishes.
     */
    private static String cachedNetworkType;

    /**
     * Set to true by the first getNetworkType call and never reset, so registration is attempted
     * once and a failed attempt is not repeated.
     */
    private static AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    public static BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A null intent or a null action is ignored, and only the looked-up action triggers a
            // refresh.
            if (intent != null && intent.getAction() != null) {
                if (TextUtils.equals(intent.getAction(), app.strings.StringLookup.lookup("", ""))) {
                    refreshNetworkType();
                }
            }
        }
    };

    /**
     * The refresh runs on the caller's thread before registration, so changes before the first
     * call are not tracked; later calls return whatever the receiver last stored.
     */
    public static String getNetworkType() {
        if (TextUtils.equals(cachedNetworkType, app.strings.StringLookup.lookup("", ""))) {
            refreshNetworkType();
        }

        // Register the receiver only once
        if (!receiverRegistered.getAndSet(true)) {
            // getAndSet checks and sets in one atomic step, so two threads making the first call
            // at once cannot both register.
            try {
                IntentFilter filter = new IntentFilter();
                filter.addAction(app.strings.StringLookup.lookup("", ""));
                // Registered on the application-wide context from AppContext, and this class has
                // no unregister call, so the receiver stays active for as long as that context
                // does.
                AppContext.getContext().registerReceiver(networkReceiver, filter);
            } catch (Exception e) {
                Logger2.error(app.strings.StringLookup.lookup("", ""), app.strings.StringLookup.lookup("", ""), e);
            }
        }
        return cachedNetworkType;
    }

    /**
     * Starts ct at a default label and overwrites it as more is learned: a missing
     * ConnectivityManager, no active network, or a transport other than Wi-Fi, mobile, Bluetooth
     * or VPN leaves the default in place.
     */
    private static void refreshNetworkType() {
        Context context = AppContext.getContext();
        String ct = app.strings.StringLookup.lookup("", "");
        try {
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(app.strings.StringLookup.lookup("", ""));
            if (cm != null) {
                // getActiveNetworkInfo returns null when no network is active, which keeps the
                // default label.
                NetworkInfo ni = cm.getActiveNetworkInfo();
                if (ni != null) {
                    int networkType = ni.getType();
                    if (networkType == ConnectivityManager.TYPE_WIFI) {
                        ct = app.strings.StringLookup.lookup("", "");
                        // Connecting over Wi-Fi also calls clearWifiSsid on DeviceInfo each time
                        // the cache is refreshed.
                        DeviceInfo.getInstance().clearWifiSsid();
                    } else if (networkType == ConnectivityManager.TYPE_MOBILE) {
                        // The generic mobile label stays when TelephonyManager is missing or
                        // reports a radio type the switch does not list; for example,
                        // NETWORK_TYPE_UNKNOWN matches no case and keeps this label.
                        ct = app.strings.StringLookup.lookup("", "");
                        TelephonyManager tm = (TelephonyManager) context.getSystemService(app.strings.StringLookup.lookup("", ""));
                        if (tm != null) {
                            // Any exception from this call is caught by the outer handler, leaving
                            // ct at the generic mobile label set just above.
                            switch (tm.getNetworkType()) {
                                case TelephonyManager.NETWORK_TYPE_1xRTT:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_CDMA:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EDGE:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EHRPD:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GPRS:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSDPA:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPA:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSPAP:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_HSUPA:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IDEN:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_IWLAN:
                                // IWLAN and NR fall through to share a single label.
                                case TelephonyManager.NETWORK_TYPE_NR:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_LTE:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_UMTS:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_GSM:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                                case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                                    ct = app.strings.StringLookup.lookup("", "");
                                    break;
                            }
                        }
                    } else if (networkType == ConnectivityManager.TYPE_BLUETOOTH) {
                        // Bluetooth and VPN each get a fixed label with no further detail.
                        ct = app.strings.StringLookup.lookup("", "");
                    } else if (networkType == ConnectivityManager.TYPE_VPN) {
                        ct = app.strings.StringLookup.lookup("", "");
                    }
                    app.strings.StringLookup.lookup("", "");
                }
            }
        } catch (Exception e) {
            // Errors inside the try are logged, not rethrown, so a failing refresh still reaches
            // the assignment below.
            Logger2.error(app.strings.StringLookup.lookup("", ""), app.strings.StringLookup.lookup("", ""), e);
        }
        // Runs after the try block, so even after an exception the cache takes whatever ct held at
        // that point, such as the Wi-Fi label if clearWifiSsid threw.
        cachedNetworkType = ct;
    }
}
