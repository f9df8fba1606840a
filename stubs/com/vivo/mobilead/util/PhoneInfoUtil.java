// Stand-in for the vivo ad SDK's phone info: read from the host's display, locale, telephony and battery.
package com.vivo.mobilead.util;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.BatteryManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

public class PhoneInfoUtil {
    private static volatile PhoneInfoUtil instance;
    private final Context context;

    private PhoneInfoUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PhoneInfoUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (PhoneInfoUtil.class) {
                if (instance == null) {
                    instance = new PhoneInfoUtil(context);
                }
            }
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    public int getScreenWidth() {
        return metrics().widthPixels;
    }

    public int getScreenHeight() {
        return metrics().heightPixels;
    }

    public float getDensity() {
        return metrics().density;
    }

    public int getDensityDpi() {
        return metrics().densityDpi;
    }

    public String getModel() {
        return Build.MODEL;
    }

    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getGaid() {
        return "";
    }

    /** The network operator (MCC+MNC), empty without a SIM. */
    public String getCarrier() {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    /** 1: portrait, 2: landscape. */
    public int getOrientation() {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? 2 : 1;
    }

    /** Battery level in percent, -1 when unknown. */
    public int getBatteryLevel() {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return -1;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        return level < 0 || scale <= 0 ? -1 : level * 100 / scale;
    }

    public String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** 1 when the device gave an id that may be used, else 0. */
    public int getIdFlag() {
        return DeviceInfo.getInstance().getAndroidId().isEmpty() ? 0 : 1;
    }
}
