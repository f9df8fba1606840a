/*
 * Reports the device's current connection through Android's ConnectivityManager. Every query
 * starts in getActiveNetworkInfo, which takes the active network if it is connected, or else the
 * first connected one from getAllNetworkInfo. classifyNetworkType maps that network to this
 * class's own TYPE_ codes: TYPE_WIFI from the connection type, and a generation code from the
 * telephony subtype. getNetworkType and getNetworkName handle subtypes it does not recognise in
 * different ways, and the isWifi, isMobileNetwork, isSlowNetwork and isFastNetwork predicates all
 * build on getNetworkType. isNetworkConnected asks the service directly and does not use this
 * fallback.
 */
package com.elravo.external.download.download.downloader.impl.util;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

public class NetworkUtils {
    public static final String NAME_NONE 	= StringLookup.lookup("", "");
    /**
     * The TYPE_ codes form this class's own scale and are not the platform's type or subtype
     * values. Wi-Fi is 5, between 3G (4) and 4G (6).
     */
    public static final int	TYPE_NONE		= -1;

    public static final String NAME_UNKNOWN	= StringLookup.lookup("", "");
    public static final int	TYPE_UNKNOWN	= 0;

    public static final String NAME_WIFI 	= StringLookup.lookup("", "");
    public static final int	TYPE_WIFI 		= 5;

    public static final String NAME_2G		= StringLookup.lookup("", "");
    public static final int	TYPE_2G			= 1;

    public static final String NAME_2G_GPRS = StringLookup.lookup("", "");
    public static final int	TYPE_2G_GPRS	= 2;

    public static final String NAME_2_5G	= StringLookup.lookup("", "");
    public static final int	TYPE_2_5G		= 3;

    public static final String NAME_3G		= StringLookup.lookup("", "");
    public static final int	TYPE_3G			= 4;

    public static final String NAME_4G		= StringLookup.lookup("", "");
    public static final int	TYPE_4G			= 6;

    public static final String NAME_OTHER	= StringLookup.lookup("", "");

    /**
     * These are raw subtype numbers. They serve as case labels next to the named TelephonyManager
     * constants when matching NetworkInfo.getSubtype().
     */
    private static final int NETWORK_TYPE_LTE_CA = 19;
    private static final int NETWORK_TYPE_IWLAN = 18;
    private static final int NETWORK_TYPE_TD_SCDMA = 17;
    private static final int NETWORK_TYPE_GSM = 16;
    private static final int NETWORK_TYPE_HSPAP = 15;
    private static final int NETWORK_TYPE_EHRPD = 14;
    private static final int NETWORK_TYPE_LTE = 13;
    private static final int NETWORK_TYPE_EVDO_B = 12;
    private static final int DEFAULT_TYPE = TYPE_UNKNOWN;
    private static volatile NetworkInfo cachedNetworkInfo;

    /**
     * Only the seven named codes pass through. A raw subtype that classifyNetworkType returned
     * unmapped, such as 20, becomes TYPE_UNKNOWN (0).
     */
    public static int getNetworkType(Context context) {
        int rawType = classifyNetworkType(context);
        switch (rawType) {
            case TYPE_NONE:
            case TYPE_2G:
            case TYPE_2G_GPRS:
            case TYPE_2_5G:
            case TYPE_3G:
            case TYPE_WIFI:
            case TYPE_4G:
                return rawType;
            default:
                return DEFAULT_TYPE;
        }
    }

    /**
     * Unlike getNetworkType, this does not fold unmapped subtypes: subtype 20 yields NAME_OTHER
     * followed by "20".
     */
    public static String getNetworkName(Context context) {
        int type = classifyNetworkType(context);
        switch (type) {
            case TYPE_NONE:
                return NAME_NONE;
            case TYPE_UNKNOWN:
                return NAME_UNKNOWN;
            case TYPE_2G:
                return NAME_2G;
            case TYPE_2G_GPRS:
                return NAME_2G_GPRS;
            case TYPE_2_5G:
                return NAME_2_5G;
            case TYPE_3G:
                return NAME_3G;
            case TYPE_WIFI:
                return NAME_WIFI;
            case TYPE_4G:
                return NAME_4G;
            default:
                return NAME_OTHER + type;
        }
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) ==  TYPE_WIFI;
    }

    /**
     * True for the four cellular generation codes. A connected non-Wi-Fi network whose subtype is
     * 0 classifies as TYPE_UNKNOWN, so it counts as neither mobile nor Wi-Fi.
     */
    public static boolean isMobileNetwork(Context context) {
        int type = getNetworkType(context);
        return  (type != TYPE_WIFI && type != TYPE_UNKNOWN && type != TYPE_NONE);
    }

    /**
     * Covers the three 2G-level codes. 3G and 4G are handled by isFastNetwork, and the two
     * predicates never both return true.
     */
    public static boolean isSlowNetwork(Context context) {
        int type = getNetworkType(context);
        return (type == TYPE_2G || type == TYPE_2G_GPRS || type == TYPE_2_5G);
    }

    public static boolean isFastNetwork(Context context) {
        int type = getNetworkType(context);
        return (type == TYPE_3G || type == TYPE_4G);
    }

    /**
     * Returns the platform's NetworkInfo type value for the chosen network, or this class's
     * TYPE_NONE (-1) when none is found. It does not use the TYPE_ scale.
     */
    public static int getRawNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        return networkInfo == null ? TYPE_NONE : networkInfo.getType();
    }

    /**
     * Returns an empty string, never null, when there is no network or it has no type name.
     */
    public static String getRawNetworkTypeName(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        String typeName = null;
        if (networkInfo != null) {
            typeName = networkInfo.getTypeName();
        }

        return typeName == null ? "" : typeName;
    }

    /**
     * Wi-Fi is decided by the connection type before the subtype is read, so a Wi-Fi network never
     * reaches the telephony table. Any other connection type is classified purely by its subtype.
     */
    private static int classifyNetworkType(Context context) {
        NetworkInfo networkInfo = getActiveNetworkInfo(context);
        if (networkInfo == null) {
            return TYPE_NONE;
        }

        if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return TYPE_WIFI;
        }

        int subtype = networkInfo.getSubtype();
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return TYPE_UNKNOWN;
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return TYPE_2G_GPRS;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return TYPE_2_5G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
            case NETWORK_TYPE_TD_SCDMA:
                return TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case NETWORK_TYPE_GSM:
                return TYPE_2G;
            case NETWORK_TYPE_LTE:
            case NETWORK_TYPE_IWLAN:
            case NETWORK_TYPE_LTE_CA:
                return TYPE_4G;
            default:
                // An unrecognised subtype is returned as it is, so the value can fall outside the
                // TYPE_ scale. Callers must fold or print it.
                return subtype;
        }
    }

    /**
     * A null context, or a missing service, gives false rather than an exception.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }

        ConnectivityManager conManager = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));

        if (conManager == null) {
            return false;
        }

        // Only the active network is checked. If the active network is disconnected while another
        // one is connected, this returns false, whereas the classifying methods would find the
        // other network.
        NetworkInfo info = conManager.getActiveNetworkInfo();
        return  (info != null && info.isConnected());
    }

    private static boolean isConnected(NetworkInfo info) {
        return (info != null && info.isConnected());
    }

    /**
     * Works in three guarded stages, and each stage swallows its own exceptions. A null return is
     * read by callers as TYPE_NONE or an empty name.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager conManager;
        NetworkInfo info;
        try {
            conManager = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));
            if (conManager == null)
                return null;

            info = conManager.getActiveNetworkInfo();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            if (isConnected(info)) {
                return info;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return info;
        }

        // Fall back to the first connected network of any kind
        try {
            // The array is scanned in the order the service returns it, and the first connected
            // network wins.
            NetworkInfo[] networkInfos = conManager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo networkInfo : networkInfos) {
                    if (isConnected(networkInfo)) {
                        return networkInfo;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }
}
