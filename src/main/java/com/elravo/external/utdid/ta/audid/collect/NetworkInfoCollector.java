/*
 * Reads telephony, Wi-Fi and Bluetooth state through Android system services. Every public getter
 * catches its own exceptions, so callers get a fallback value instead of a failure. Wi-Fi
 * connection info, BSSID, RSSI and the Bluetooth enabled check all go through PrivacyInfoHelper,
 * reached via the private helpers at the top. No state is kept: each call fetches its service
 * afresh, and HardwareInfoCollector combines several results into its map.
 */
package com.elravo.external.utdid.ta.audid.collect;

import app.strings.StringLookup;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.elravo.external.utdid.ta.audid.utils.Logger2;
import com.elravo.external.utdid.ta.utdid2.android.utils.StringUtils2;
import com.elravo.sdk.util.PrivacyInfoHelper;

public class NetworkInfoCollector {

    /**
     * Each of the four private helpers returns the PrivacyInfoHelper result for its argument, so
     * every Wi-Fi and Bluetooth read in this class passes through that class.
     */
    private static String getBssid(WifiInfo wifiInfo) {
        String str = PrivacyInfoHelper.getBSSID(wifiInfo);
        return str;
    }

    private static int getRssi(WifiInfo wifiInfo) {
        return PrivacyInfoHelper.getRssi(wifiInfo);
    }

    private static WifiInfo getWifiConnectionInfo(WifiManager wifiManager) {
        WifiInfo wifiInfo = PrivacyInfoHelper.getConnectionInfo(wifiManager);
        return wifiInfo;
    }

    private static boolean isAdapterEnabled(BluetoothAdapter bluetoothAdapter) {
        boolean enabled = PrivacyInfoHelper.isEnabled(bluetoothAdapter);
        return enabled;
    }

    public static String getNetworkType(Context context) {
        String str = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
            if (telephonyManager != null) {
                // The integer network type is stored as decimal text, e.g. 13 becomes "13". A null
                // context throws inside the try and is caught, leaving "".
                str = String.valueOf(telephonyManager.getNetworkType());
            }
        } catch (Exception e) {
        }

        return str;
    }

    public static String getSimOperatorName(Context context) {
        String str = "";
        // A null context returns "" up front instead of reaching the catch.
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
            if (telephonyManager != null) {
                str = telephonyManager.getSimOperatorName();
            }
        } catch (Exception e) {
        }
        return str;
    }

    public static String getSimOperator(Context context) {
        if (context == null) {
            return "";
        }
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
            return telephonyManager != null ? telephonyManager.getSimOperator() : null;
        } catch (Exception e) {
            // Any exception from the service lookup or getSimOperator ends here with "".
            return "";
        }
    }

    /**
     * Sorts the current RSSI into five bands, tested from strongest down: 0 to -50, -51 to -70,
     * -71 to -80, -81 to -100, and everything else, which includes positive readings and values
     * below -100. E.g. -65 fails the first test and passes the second, returning the second
     * looked-up string.
     */
    public static String getWifiSignalLevel(Context context) {
        if (context == null) {
            return "";
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringLookup.lookup("", ""));
            int signal_level = getRssi(getWifiConnectionInfo(wifiManager));
            // Map the RSSI (dBm) onto signal bands
            if (signal_level <= 0 && signal_level >= -50) {
                return StringLookup.lookup("", "");
            } else if (signal_level < -50 && signal_level >= -70) {
                return StringLookup.lookup("", "");
            } else if (signal_level < -70 && signal_level >= -80) {
                return StringLookup.lookup("", "");
            } else if (signal_level < -80 && signal_level >= -100) {
                return StringLookup.lookup("", "");
            } else {
                return StringLookup.lookup("", "");
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String getWifiBssid(Context context) {
        String result = "";
        try {
            String bssid = getBssid(getWifiConnectionInfo((WifiManager) context.getSystemService(StringLookup.lookup("", ""))));
            // StringUtils2.isEmpty decides whether the BSSID replaces the "" default. Catching
            // Throwable means even errors such as a null context end in "".
            result = StringUtils2.isEmpty(bssid) ? result : bssid;
        } catch (Throwable th) {
        }
        return result;
    }

    public static boolean isBluetoothEnabled(Context context) {
        if (context == null) {
            return false;
        }
        // BluetoothManager is available only from API level 18, so older devices skip straight to
        // false without touching the service.
        if (Build.VERSION.SDK_INT >= 18) {
            try {
                BluetoothAdapter bluetoothAdapter = ((BluetoothManager) context.getSystemService(StringLookup.lookup("", ""))).getAdapter();
                if (bluetoothAdapter != null && isAdapterEnabled(bluetoothAdapter)) {
                    return true;
                }
            } catch (Exception e) {
            }
        }
        return false;
    }

    public static boolean isWifiStrong(Context context) {
        if (context == null) {
            return false;
        }
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(StringLookup.lookup("", ""));
            int signal_level = getRssi(getWifiConnectionInfo(wifiManager));
            // Strong means an RSSI from -70 to 0 inclusive, the union of the first two bands in
            // getWifiSignalLevel, e.g. -70 counts as strong and -71 does not.
            if (signal_level <= 0 && signal_level >= -70) {
                return true;
            }
            return false;
        } catch (Exception e) {
            // Unlike the other getters, which drop exceptions silently, this one logs the failure
            // through Logger2 with an empty message before returning false.
            Logger2.logException("", e);
            return false;
        }
    }
}
