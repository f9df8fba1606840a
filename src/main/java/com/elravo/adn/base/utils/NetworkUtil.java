/*
 * Reports connectivity from ConnectivityManager's active NetworkInfo and sorts it into the string
 * constants above. getNetworkType returns cachedNetworkType when it is non-empty and otherwise
 * calls detectNetworkType. isWifi and isMobileConnected build on getNetworkType, and
 * isMobileNetworkType treats every cellular category, including NET_OTHER, as mobile. Failures map
 * to UNKNOWN, NOT_CONNECTED or false rather than throwing.
 */
package com.elravo.adn.base.utils;

import strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

public class NetworkUtil {

    public static final String NOT_CONNECTED = StringLookup.get("", "");
    public static final String UNKNOWN = StringLookup.get("", "");
    public static final String WIFI = StringLookup.get("", "");
    public static final String NET_2G = StringLookup.get("", "");
    public static final String NET_3G = StringLookup.get("", "");
    public static final String NET_4G = StringLookup.get("", "");
    public static final String NET_5G = StringLookup.get("", "");
    public static final String NET_OTHER = StringLookup.get("", "");

    private static String cachedNetworkType = null;

    public static boolean isNetworkAvailable(Context context) {
        // A null context, a missing manager or a thrown exception all give null here, so the
        // method returns false.
        NetworkInfo networkInfo = getActiveNetworkInfo2(context);
        return (null != networkInfo && networkInfo.isAvailable());
    }

    public static boolean isWifi(Context context) {
        return TextUtils.equals(NetworkUtil.getNetworkType(context), WIFI);
    }

    public static boolean isMobileConnected(Context context) {
        return NetworkUtil.isMobileNetworkType(NetworkUtil.getNetworkType(context));
    }


    /**
     * 获取当前活动网络
     *
     * @return NetworkInfo or null
     */
    private static NetworkInfo getActiveNetworkInfo2(Context context) {
        if (null == context) {
            return null;
        }

        // Uses the application context so the system service is not tied to a short-lived
        // Activity.
        ConnectivityManager connManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(StringLookup.get("", ""));
        if (null == connManager) {
            return null;
        }
        NetworkInfo ni = null;
        try {
            // Exceptions such as a SecurityException from a missing network-state permission are
            // swallowed and leave ni null.
            ni = connManager.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return ni;
    }


    public static String getNetworkType(Context context) {
        // A null or empty cache falls through to live detection.
        if (!TextUtils.isEmpty(cachedNetworkType)) {
            return cachedNetworkType;
        }
        return detectNetworkType(context);
    }


    /**
     * A null context returns UNKNOWN. Any exception, including a null manager, is printed and also
     * gives UNKNOWN. Active types other than Wi-Fi and mobile, such as ethernet, reach the UNKNOWN
     * return below.
     */
    public static String detectNetworkType(Context context) {
        if (context == null) {
            return UNKNOWN;
        }

        try {
            ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                    .getSystemService(StringLookup.get("", ""));
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();

            if (networkInfo == null || !networkInfo.isAvailable()) {
                return NOT_CONNECTED;
            }

            if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                return WIFI;
            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                // Subtypes not listed, such as NETWORK_TYPE_UNKNOWN, map to NET_OTHER, which still
                // counts as mobile in isMobileNetworkType.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                        // 2G
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                        // 2G
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                        // 2G
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                        // 2G
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        // 2G
                        return NET_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:// 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:// 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:// 3G
                    case TelephonyManager.NETWORK_TYPE_HSDPA:// 3G
                    case TelephonyManager.NETWORK_TYPE_HSUPA:// 3G
                    case TelephonyManager.NETWORK_TYPE_HSPA:// 3G
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:// 3G
                    case TelephonyManager.NETWORK_TYPE_EHRPD:// 3G
                    case TelephonyManager.NETWORK_TYPE_HSPAP:// 3G
                        return NET_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE: // 4G
                        return NET_4G;
                    case TelephonyManager.NETWORK_TYPE_NR: // 5G
                        return NET_5G;
                    default:
                        return NET_OTHER;
                }
            }
            return UNKNOWN;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return UNKNOWN;
    }

    /**
     * 判断某种网络类型是否属于移动数据类型
     *
     * @return true or false
     */
    public static boolean isMobileNetworkType(String networkType) {
        // Null or empty input is not mobile, so NOT_CONNECTED, UNKNOWN and WIFI are the only other
        // non-mobile results.
        if (TextUtils.isEmpty(networkType)) {
            return false;
        }

        return networkType.equals(NET_2G)
                || networkType.equals(NET_3G)
                || networkType.equals(NET_4G)
                || networkType.equals(NET_5G)
                || networkType.equals(NET_OTHER);
    }
}
