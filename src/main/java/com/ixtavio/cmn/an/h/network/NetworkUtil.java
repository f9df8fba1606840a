/*
 * Reports the active connection as a boolean, a numeric type code or a looked-up label, using
 * ConnectivityManager and TelephonyManager instances cached in static fields on first use.
 * getNetworkType is the core of the class. It returns -1 for Wi-Fi and a subtype code for mobile,
 * read from NetworkInfo up to platform version 29 and from TelephonyManager above it when a
 * looked-up permission is held, or -2 without it. getNetworkDetail groups these codes into labels.
 * getNetworkName and mapNetworkType produce names along a similar platform-version split.
 */
package com.ixtavio.cmn.an.h.network;

import app.strings.StringLookup;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.ixtavio.cmn.an.packages.PackageUtils;
import com.ixtavio.cmn.log.Logger2;

/**
 * 网络详情帮助类
 */
public final class NetworkUtil {
    private static final String TAG = StringLookup.lookup("", "");

    /**
     * Both managers are taken from the first non-null context passed in and reused for the
     * process.
     */
    private static TelephonyManager telephonyManager;
    private static ConnectivityManager connectivityManager;

    public static TelephonyManager getTelephonyManager(Context context) {
        if ((telephonyManager == null) && (context != null)) {
            telephonyManager = (TelephonyManager) context.getSystemService(StringLookup.lookup("", ""));
        }
        return telephonyManager;
    }

    /**
     * Each listed TelephonyManager type has its own looked-up label. Any code not listed falls
     * through to the label after the switch.
     */
    private static String mapNetworkType(int networkType) {
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return StringLookup.lookup("", "");

            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_LTE:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return StringLookup.lookup("", "");

            case TelephonyManager.NETWORK_TYPE_GSM:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return StringLookup.lookup("", "");
            // The literal 19 has no named constant here but is matched like the other cases.
            case 19:
                return StringLookup.lookup("", "");
            case TelephonyManager.NETWORK_TYPE_NR:
                return StringLookup.lookup("", "");

            default:
                break;
        }

        return StringLookup.lookup("", "");
    }

    public static ConnectivityManager getConnectivityManager(Context context) {
        if ((connectivityManager == null) && (context != null)) {
            connectivityManager = (ConnectivityManager) context.getSystemService(StringLookup.lookup("", ""));
        }
        return connectivityManager;
    }

    /**
     * Only the active network's type is checked, not whether it is connected, unlike
     * isNetworkConnected.
     */
    public static boolean isMobileNetwork(Context context) {
        boolean ret = false;

        try {
            ConnectivityManager connectivityManager = NetworkUtil.getConnectivityManager(context);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
                    ret = true;
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }

    public static boolean isNetworkConnected(Context context) {
        boolean ret = false;

        try {
            ConnectivityManager connectivityManager = NetworkUtil.getConnectivityManager(context);
            if (connectivityManager != null) {
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                // A network that is still connecting or is suspended counts as not connected.
                if ((networkInfo != null) && (NetworkInfo.State.CONNECTED == networkInfo.getState())) {
                    ret = true;
                }
            }

        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }

    /**
     * 判断是否wifi
     *
     * @param context 上下文
     * @return 当前网络为wifi时返回true
     */
    public static boolean isWifiConnected(Context context) {
        boolean ret = false;

        try {
            if (context != null) {
                ConnectivityManager connectivityManager = NetworkUtil.getConnectivityManager(context);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if ((networkInfo != null) && (networkInfo.getType() == ConnectivityManager.TYPE_WIFI)) {
                        ret = true;
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }


    /**
     * Returns an empty string when the context, manager, active network or type name is missing,
     * or when any call throws.
     */
    public static String getNetworkName(Context context) {
        String ret = "";

        try {
            if (context != null) {
                ConnectivityManager connectivityManager = NetworkUtil.getConnectivityManager(context);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        StringBuilder strb = new StringBuilder();
                        if (networkInfo.getTypeName() != null) {
                            // If the type name matches the looked-up name, ignoring case, it is
                            // returned exactly as reported. Every other type goes on to the
                            // platform-version split below.
                            if (StringLookup.lookup("", "").equalsIgnoreCase(networkInfo.getTypeName())) {
                                strb.append(networkInfo.getTypeName());
                                ret = strb.toString();
                            } else {
                                // Above version 29 the name comes from TelephonyManager when the
                                // looked-up permission is held. Without that permission, only a
                                // mobile network gets a fixed looked-up label, and anything else
                                // stays empty.
                                if (Build.VERSION.SDK_INT > 29) {
                                    if (PackageUtils.hasPermission(context,
                                            StringLookup.lookup("", ""))) {
                                        TelephonyManager telephonyManager = NetworkUtil.getTelephonyManager(context);
                                        if (telephonyManager != null) {
                                            ret = NetworkUtil.mapNetworkType(telephonyManager.getDataNetworkType());
                                        }
                                    } else {
                                        if (NetworkUtil.isMobileNetwork(context)) {
                                            ret = StringLookup.lookup("", "");
                                        }
                                    }
                                } else {
                                    // Up to version 29 the subtype name from NetworkInfo is used,
                                    // and it stays empty if that name is null.
                                    if (networkInfo.getSubtypeName() != null) {
                                        strb.append(networkInfo.getSubtypeName());
                                        ret = strb.toString();
                                    }
                                }
                            }

                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }


    /**
     * 返回网络子类型;wifi为-1,无权限读取的移动网络为-2
     */
    public static int getNetworkType(Context context) {
        // 0 is left for a null context, no active network, a network that is neither Wi-Fi nor
        // mobile, or an exception.
        int ret = 0;

        try {
            if (context != null) {
                ConnectivityManager connectivityManager = NetworkUtil.getConnectivityManager(context);
                if (connectivityManager != null) {
                    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
                            ret = -1;
                        } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                            // Version 29 and below reads the subtype straight from NetworkInfo,
                            // with no permission check.
                            if (Build.VERSION.SDK_INT <= 29) {
                                ret = networkInfo.getSubtype();
                            } else {
                                if (PackageUtils.hasPermission(context,
                                        StringLookup.lookup("", ""))) {
                                    TelephonyManager telephonyManager = NetworkUtil.getTelephonyManager(context);
                                    if (telephonyManager != null) {
                                        ret = telephonyManager.getDataNetworkType();
                                    }
                                } else {
                                    // -2 marks a mobile network whose exact type cannot be read
                                    // because the permission is missing.
                                    if (NetworkUtil.isMobileNetwork(context)) {
                                        ret = -2;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }


    /**
     * Maps the code from getNetworkType to a label. For example, Wi-Fi gives -1 and takes the
     * label at the -1 case, while code 13 has a label of its own. Codes 1, 2, 4, 7 and 11 share
     * one label, and codes 3, 5, 6, 8, 9, 10, 12, 14 and 15 share another.
     */
    public static String getNetworkDetail(Context context) {
        // This default is kept for a null context, a returned 0, any code not listed in the
        // switch, or an exception.
        String ret = StringLookup.lookup("", "");

        try {
            if (context != null) {
                int networkType = NetworkUtil.getNetworkType(context);
                switch (networkType) {
                    case -2:
                        ret = StringLookup.lookup("", "");
                        break;
                    case -1:
                        ret = StringLookup.lookup("", "");
                        break;
                    case 20:
                        ret = StringLookup.lookup("", "");
                        break;
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                        ret = StringLookup.lookup("", "");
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
                        ret = StringLookup.lookup("", "");
                        break;
                    case 13:
                        ret = StringLookup.lookup("", "");
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            Logger2.info(TAG, "", e);
        }

        return ret;
    }
}
