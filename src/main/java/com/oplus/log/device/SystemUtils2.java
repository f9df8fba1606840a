/*
 * Device helpers for the collectors: free storage, a screenshot of an activity's window, a text
 * description of the active network and a Wi-Fi check. The network methods take their context from
 * AppInfo2.getAppContext, so they depend on AppInfo2.init having run. Failures inside them are
 * caught and only printed when Logger debug output is on.
 */
package com.oplus.log.device;

import app.strings.StringLookup;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.view.View;

import com.oplus.log.Logger;

import java.io.File;
import java.lang.reflect.Method;

public final class SystemUtils2 {
    /**
     * Returns -1 for a null path, otherwise usable bytes; DeviceInfoCollector divides this by
     * 1024, so -1 becomes 0 there.
     */
    public static long getFreeSpace(File insPath) {
        if (insPath == null) {
            return -1;
        }
        return insPath.getUsableSpace();
    }

    public static Bitmap captureScreen(Activity activity) {
        Bitmap screenshot = null;
        View decor = activity.getWindow().getDecorView();
        View content = decor.getRootView();
        String methodName = StringLookup.lookup("", "");
        Class<?>[] paramTypes = new Class[] {
            Bitmap.Config.class, int.class, boolean.class
        };

        // first try a View method found by reflection, then fall back to the drawing cache
        try {
            Method buildCacheMethod = View.class.getDeclaredMethod(methodName, paramTypes);
            buildCacheMethod.setAccessible(true);
            // Invoked with RGB_565, a white background color and false; any failure, including a
            // missing method, leaves screenshot null and falls through to the drawing cache.
            screenshot = (Bitmap) buildCacheMethod.invoke(content, new Object[] {
                                                              Bitmap.Config.RGB_565, Color.WHITE, Boolean.FALSE
                                                          });
        } catch (Throwable ex) {
            if (Logger.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }

        if (screenshot != null) {
            return screenshot;
        }

        try {
            content.setDrawingCacheEnabled(true);
            content.buildDrawingCache(true);
            Bitmap cacheBitmap = content.getDrawingCache();
            // createBitmap copies the cached bitmap so the result is kept after caching is
            // switched off below; a null cache makes this throw, which the catch turns into a null
            // return.
            screenshot = Bitmap.createBitmap(cacheBitmap);
            content.setDrawingCacheEnabled(false);
        } catch (Throwable ex2) {
            if (Logger.isDebugEnabled()) {
                ex2.printStackTrace();
            }
        }

        // Null here means both methods failed; ScreenshotHandler checks for it.
        return screenshot;
    }

    public static String getNetworkDescription() {
        StringBuilder sb = new StringBuilder();
        Context ctx = AppInfo2.getAppContext();
        // Without an app context, describeNetwork throws inside its try and the result is empty.
        return sb.append(describeNetwork(ctx)).toString();
    }

    /**
     * Result forms: one label when nothing is connected, one for Wi-Fi, and for mobile data the
     * operator name, a separator and a generation label. On an exception the text built so far is
     * returned, so it can be empty or hold only the operator name.
     */
    private static String describeNetwork(Context ctx) {
        StringBuilder sb = new StringBuilder();
        try {
            ConnectivityManager connMgr = (ConnectivityManager) ctx.getSystemService(StringLookup.lookup("", ""));
            NetworkInfo activeNetInfo = connMgr.getActiveNetworkInfo();
            if (activeNetInfo != null && activeNetInfo.isAvailable() && activeNetInfo.isConnected()) {
                if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    sb.append(StringLookup.lookup("", ""));
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(StringLookup.lookup("", ""));
                    sb.append(telephonyManager.getNetworkOperatorName()).append(StringLookup.lookup("", ""));
                    int netType = telephonyManager.getNetworkType();
                    // Network types are grouped by generation: the 2G family, the 3G family and
                    // LTE each get one label; anything else, such as NETWORK_TYPE_NR (20), gets a
                    // generic label followed by its number, here 20.
                    switch (netType) {
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                        sb.append(StringLookup.lookup("", ""));
                        break;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                        sb.append(StringLookup.lookup("", ""));
                        break;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                        sb.append(StringLookup.lookup("", ""));
                        break;
                    default:
                        sb.append(StringLookup.lookup("", "")).append(netType);
                        break;
                    }
                }
            } else {
                sb.append(StringLookup.lookup("", ""));
            }
        } catch (Throwable ex) {
            if (Logger.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }
        return sb.toString();
    }

    public static boolean isNetworkConnected() {
        boolean connected = false;
        try {
            Context appContext = AppInfo2.getAppContext();
            ConnectivityManager cm = (ConnectivityManager) appContext.getSystemService(StringLookup.lookup("", ""));
            if (cm != null) {
                // Only the Wi-Fi network's state counts, so mobile data alone yields false; a null
                // NetworkInfo throws and is caught, also yielding false.
                NetworkInfo.State wifiState = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState();
                if (NetworkInfo.State.CONNECTED == wifiState) {
                    connected = true;
                }
            }
        } catch (Throwable t) {
            if (Logger.isDebugEnabled()) {
                t.printStackTrace();
            }
        }

        return connected;
    }
}
