/*
 * Caches the device's connectivity in process-wide atomics: updateNetworkType stores an int class
 * from classifyNetwork, and updateNetworkDetail stores a string from buildNetworkDetail, both
 * starting from the NetworkInfo fetched by getActiveNetworkInfo. The is- and get- methods only
 * read these cached values, so they reflect the last update call. Before any update the type is -1
 * and the detail is null.
 */
package com.vivo.httpdns.net;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.vivo.httpdns.log.Logger2;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public final class NetworkStates {
    /**
     * classifyNetwork's codes for a disconnected or unavailable network; both are below TYPE_NONE,
     * so isConnected treats them as offline.
     */
    private static final int ERR_DISCONNECTED = -4;
    private static final int ERR_UNAVAILABLE = -5;
    public static final int TYPE_2G = 2;
    public static final int TYPE_3G = 3;
    public static final int TYPE_4G = 4;
    public static final int TYPE_CONNECTED = 6;
    public static final int TYPE_NONE = -1;
    public static final int TYPE_OTHER = 5;
    public static final int TYPE_WIFI = 1;
    private static final String logTag = StringLookup.lookup("", "");
    private static AtomicReference<String> networkDetail = new AtomicReference<>(null);
    /**
     * Starts at TYPE_NONE, so every predicate reports no connection until updateNetworkType runs.
     */
    private static AtomicInteger networkType = new AtomicInteger(-1);
    private static final int reservedCode10 = 10;
    private static final int reservedCode16 = 16;
    private static final int reservedCode17 = 17;
    private static final int reservedCode18 = 18;
    private static final int reservedCode20 = 20;
    private static AtomicReference<String> operatorName = new AtomicReference<>(null);

    public static int getNetworkType() {
        return networkType.get();
    }

    public static void noopInit(Context context, boolean ignored) {
    }

    /**
     * A missing NetworkInfo stores an empty string, which differs from the initial null;
     * wifiDetail decides whether the SSID or the mobile extra info is read.
     */
    public static void updateNetworkDetail(Context context, boolean wifiDetail) {
        NetworkInfo nwi = getActiveNetworkInfo(context);
        if (nwi == null) {
            networkDetail.set("");
            return;
        }
        networkDetail.set(buildNetworkDetail(nwi, context, wifiDetail));
    }

    /**
     * Returns -1 when the telephony service is absent.
     */
    public static int getPhoneType(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
        if (manager != null) {
            return manager.getPhoneType();
        }
        return -1;
    }

    public static void updateNetworkType(Context context) {
        NetworkInfo nwi = getActiveNetworkInfo(context);
        if (nwi == null) {
            networkType.set(-1);
        } else {
            networkType.set(classifyNetwork(nwi));
        }
    }

    public static boolean is4G() {
        return networkType.get() == 4;
    }

    public static boolean isConnectedUnknown() {
        return networkType.get() == 6;
    }

    /**
     * True for every classified link, including TYPE_OTHER and TYPE_CONNECTED, because the error
     * codes are -4 and -5.
     */
    public static boolean isConnected() {
        return networkType.get() > -1;
    }

    /**
     * True for mobile, other and unknown links; false for Wi-Fi and for any error code.
     */
    public static boolean isConnectedNonWifi() {
        return networkType.get() > -1 && networkType.get() != 1;
    }

    private static boolean isWifi() {
        return networkType.get() == 1;
    }

    public static boolean isWifiConnected() {
        return networkType.get() == 1;
    }

    /**
     * Overrides the cached class with TYPE_OTHER until the next updateNetworkType call.
     */
    public static void markOtherNetwork() {
        networkType.set(5);
    }

    /**
     * Returns null when the service lookup throws or yields null, or when getActiveNetworkInfo
     * throws, and callers treat null as no network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager cm = null;
        try {
            cm = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));
        } catch (Throwable e) {
            if (Logger2.loggingEnabled) {
                Logger2.error(logTag, StringLookup.lookup("", ""), e);
            }
        }
        if (cm == null) {
            return null;
        }
        try {
            return cm.getActiveNetworkInfo();
        } catch (Exception e2) {
            if (Logger2.loggingEnabled) {
                Logger2.debug(logTag, StringLookup.lookup("", ""), e2);
            }
        }
        return null;
    }

    public static int getCachedNetworkType() {
        return networkType.get();
    }

    /**
     * Returns null when telephony is absent; it reads live data, not the operatorName cache.
     */
    public static String queryOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
        if (manager != null) {
            return manager.getNetworkOperatorName();
        }
        return null;
    }

    public static String getNetworkDetail() {
        return networkDetail.get();
    }

    /**
     * The checks run in order: not connected gives -4 before availability is tested, types 1 and 6
     * map to TYPE_WIFI, and any type other than 0 maps to TYPE_OTHER, so only type 0 reaches the
     * subtype switch.
     */
    public static int classifyNetwork(NetworkInfo nwi) {
        int type;
        if (!nwi.isConnected()) {
            return -4;
        }
        if (!nwi.isAvailable()) {
            return -5;
        }
        if (nwi.getType() == 1 || nwi.getType() == 6) {
            return 1;
        }
        if (nwi.getType() != 0) {
            return 5;
        }
        // Subtypes 1, 2, 4, 7, 11 and 16 map to TYPE_2G; 3, 5, 6, 8, 9, 10, 12, 14, 15 and 17 to
        // TYPE_3G; 13 and 18 to TYPE_4G; and 20 to TYPE_CONNECTED. So subtype 13 makes is4G true,
        // while 20 makes only isConnectedUnknown true.
        switch (nwi.getSubtype()) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 2;
                break;
            case 3:
            case 5:
            case 6:
            case 8:
            case 9:
            case 10:
            case 12:
            case 14:
            case 15:
            case 17:
                type = 3;
                break;
            case 4:
                type = 2;
                break;
            case 7:
                type = 2;
                break;
            case 11:
                type = 2;
                break;
            case 13:
            case 18:
                type = 4;
                break;
            case 16:
                type = 2;
                break;
            case 20:
                type = 6;
                break;
            default:
                // Unlisted subtypes fall back to three case-insensitive name comparisons, any of
                // which gives TYPE_3G; otherwise the result is TYPE_OTHER.
                String subTypeName = nwi.getSubtypeName();
                if (subTypeName.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                    type = 3;
                    break;
                }
                if (subTypeName.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                    type = 3;
                    break;
                }
                if (subTypeName.equalsIgnoreCase(StringLookup.lookup("", ""))) {
                    type = 3;
                    break;
                }
                type = 5;
                break;
        }
        return type;
    }

    public static String getOperatorName() {
        return operatorName.get();
    }

    /**
     * Reads the lowest byte first: 0x0100A8C0 yields 192, 168, 0 and 1 in that order, joined by
     * the looked-up separator. Each part is masked with 255, so the signed shifts still give 0 to
     * 255.
     */
    public static String intToIp(int ipInt) {
        return new StringBuilder().append(ipInt & 255).append(StringLookup.lookup("", "")).append((ipInt >> 8) & 255).append(StringLookup.lookup("", "")).append((ipInt >> 16) & 255).append(StringLookup.lookup("", "")).append((ipInt >> 24) & 255).toString();
    }

    /**
     * Any state other than CONNECTED gives an empty string. For type 1 a fixed label is replaced
     * by the SSID when requested, and a null manager, null connection info or an exception leaves
     * the label. Type 0 with detail joins extra info and subtype name, and other types use a third
     * label.
     */
    private static String buildNetworkDetail(NetworkInfo nwi, Context context, boolean takeWifiDetail) {
        String detail;
        if (nwi.getState() != NetworkInfo.State.CONNECTED) {
            return "";
        }
        if (nwi.getType() == 1) {
            detail = StringLookup.lookup("", "");
            if (takeWifiDetail) {
                try {
                    WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(StringLookup.lookup("", ""));
                    if (wifiManager == null) {
                        return detail;
                    }
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (null == wifiInfo) {
                        return detail;
                    }
                    detail = wifiInfo.getSSID();
                } catch (Exception e) {
                    if (Logger2.loggingEnabled) {
                        Logger2.error(logTag, StringLookup.lookup("", "") + e);
                    }
                }
            }
        } else if (nwi.getType() == 0) {
            detail = StringLookup.lookup("", "");
            if (takeWifiDetail) {
                detail = new StringBuilder().append(nwi.getExtraInfo()).append(StringLookup.lookup("", "")).append(nwi.getSubtypeName()).toString();
            }
        } else {
            detail = StringLookup.lookup("", "");
        }
        if (Logger2.loggingEnabled) {
            Logger2.info(logTag, StringLookup.lookup("", "") + detail);
        }
        return detail;
    }

    /**
     * Each TYPE_ constant with a case gets its own lookup pair, while TYPE_OTHER, the negative
     * error codes and any unknown value take the default pair.
     */
    public static String codeToDescription(int networkCode) {
        String value;
        String key;
        switch (networkCode) {
            case TYPE_NONE:
                value = "";
                key = "";
                break;
            case TYPE_CONNECTED:
                value = "";
                key = "";
                break;
            case TYPE_WIFI:
                value = "";
                key = "";
                break;
            case TYPE_2G:
                value = "";
                key = "";
                break;
            case TYPE_3G:
                value = "";
                key = "";
                break;
            case TYPE_4G:
                value = "";
                key = "";
                break;
            default:
                value = "";
                key = "";
                break;
        }
        return StringLookup.lookup(value, key);
    }
}
