// Stand-in for the Noah SDK's device-info helper: reads the device through the platform (ids through PrivacyInfoHelper).
package com.elravo.sdk.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.TimeZone;

import com.elravo.sdk.business.engine.AdContext;

public final class DeviceUtils {
    private DeviceUtils() {
    }

    private static TelephonyManager telephony(Context context) {
        return context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        try {
            return PrivacyInfoHelper.getDeviceId(telephony(context));
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getImsi(Context context) {
        try {
            return PrivacyInfoHelper.getSubscriberId(telephony(context));
        } catch (Throwable e) {
            return null;
        }
    }

    public static String getMacAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = PrivacyInfoHelper.getHardwareAddress(ni);
                if (mac == null || mac.length == 0 || !"wlan0".equalsIgnoreCase(ni.getName())) {
                    continue;
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    sb.append(String.format(Locale.US, "%02x", b));
                }
                return sb.toString();
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getIpAddress(Context context) {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress a : Collections.list(ni.getInetAddresses())) {
                    if (!a.isLoopbackAddress() && a instanceof Inet4Address) {
                        return a.getHostAddress();
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    public static String getAndroidId(Context context) {
        return context == null ? null
                : PrivacyInfoHelper.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCarrier(Context context) {
        TelephonyManager tm = telephony(context);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZone(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static boolean isRooted(Context context) {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    public static boolean hasSimCard() {
        TelephonyManager tm = telephony(AdContext.getApplicationContext());
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    public static int getDeviceWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    /** Total RAM in bytes. */
    public static String getRamSize() {
        Context c = AdContext.getApplicationContext();
        if (c == null) {
            return "";
        }
        ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.totalMem);
    }

    /** Total internal storage in bytes. */
    public static String getRomSize() {
        StatFs fs = new StatFs(Environment.getDataDirectory().getPath());
        return String.valueOf(fs.getTotalBytes());
    }
}
