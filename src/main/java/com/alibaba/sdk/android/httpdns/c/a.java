/*
 * Detects what kind of network the device is on and stores it in a process-wide singleton. Calling
 * c_4 with a Context refreshes the state, and the getters return whatever the latest refresh
 * stored, or the initial defaults if no refresh has run. A refresh first classifies the active
 * connection into a small code. It then reads the SSID and BSSID for Wi-Fi, or the SIM operator
 * code for mobile.
 */
package com.alibaba.sdk.android.httpdns.c;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/*
 *Get the network information
 */
public class a {
    /**
     * Network code: 1 for Wi-Fi, 2 to 4 for the mobile subtype groups in a(Context), 255 when no
     * connection is usable, and 0 otherwise.
     */
    private int i = 0;
    private String q = StringLookup.get("", "");
    private String r = StringLookup.get("", "");

    private a() {}

    /**
     * The nested holder class is initialised on first access, which the JVM does once and
     * thread-safely.
     */
    public static a a() {
        return a_2.b;
    }

    /**
     * Returns the text "0" when the operator is empty or any lookup throws, for example when no
     * TelephonyManager is returned.
     */
    private String a_5(Context context) {
        String simOperator = null;
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(StringLookup.get("", ""));
            simOperator = manager.getSimOperator();
            if (TextUtils.isEmpty(simOperator)) {
                return String.valueOf(0);
            }
        } catch (Throwable throwable) {
            return String.valueOf(0);
        }
        return simOperator;
    }

    private String b(Context context) {
        String wifiName = null;
        // Any failure, including a missing WifiManager, is swallowed and yields null.
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringLookup.get("", ""));
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                    wifiName = wi.getSSID();
            }
        } catch (Throwable ignored) { }
        return wifiName;
    }

    private String c(Context context) {
        String wifiBssid = null;
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(StringLookup.get("", ""));
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                wifiBssid = wi.getBSSID();
            }
        } catch (Throwable ignored) {}
        return wifiBssid;
    }

    /**
     * Returns 0 when there is no ConnectivityManager or the type or subtype is unrecognised.
     * Returns 255 when there is no active network, it is not connected, or an exception occurs.
     * For example, an HSPA mobile link returns 3.
     */
    private int a(Context context) {
        try {
            ConnectivityManager ms = (ConnectivityManager) context.getSystemService(StringLookup.get("", ""));
            if (ms == null) {
                return 0;
            }

            NetworkInfo networkInfo = ms.getActiveNetworkInfo();
            if (networkInfo == null) {
                return 255;
            }

            // make sure network is ready
            if (!networkInfo.isAvailable() || !networkInfo.isConnected()) {
                return 255;
            }

            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:  //gprs
                    case TelephonyManager.NETWORK_TYPE_EDGE:  //edge
                    case TelephonyManager.NETWORK_TYPE_CDMA:  //cdma
                    case TelephonyManager.NETWORK_TYPE_1xRTT: //cdma
                    case TelephonyManager.NETWORK_TYPE_IDEN:  //iden
                        return 2;
                    case TelephonyManager.NETWORK_TYPE_UMTS:  //3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_0: //3g
                    case TelephonyManager.NETWORK_TYPE_EVDO_A: //3g
                    case TelephonyManager.NETWORK_TYPE_HSDPA:  //3g
                    case TelephonyManager.NETWORK_TYPE_HSUPA:  //3g
                    case TelephonyManager.NETWORK_TYPE_HSPA:   //3g
                    case TelephonyManager.NETWORK_TYPE_HSPAP:  //3g
                        return 3;
                    case TelephonyManager.NETWORK_TYPE_LTE:  //LTE
                        return 4;
                    // Any mobile subtype not listed above maps to 0.
                    default:
                        return 0;
                }
            }
            return 0;
        } catch (Exception ignored) { }
        return 255;
    }

    /**
     * Codes 0 and 255 leave q and r untouched, and mobile codes leave r untouched, so these fields
     * keep values from an earlier refresh.
     */
    private void d(Context context) {
        i = a(context);
        switch (i) {
            case 1:
                //wifi network
                q = b(context);
                r = c(context);
                break;
            case 2: //2g For network
            case 3: //3g For network
            case 4: //4g For network
                q = a_5(context);
                break;
        }

        // A null or empty result, such as a missing SSID, falls back to the looked-up default
        // text.
        if (TextUtils.isEmpty(q)) {
            q = StringLookup.get("", "");
        }
    }

    public void c_4(Context context) {
        d(context);
    }
    public int getNetworkType() {
        return i;
    }

    public boolean h() {
        return i == 1;
    }

    public String i() {
        return q;
    }

    public String j() {
        return r;
    }

    private static final class a_2 {
        private static final a b = new a();
    }
}
