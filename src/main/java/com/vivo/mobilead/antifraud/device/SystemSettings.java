/*
 * Gathers a wall-clock-minus-uptime offset and several system settings, each read on its own
 * through the context in AppContextHolder. Setting names and reflective targets come from
 * StringLookup, some decoded by StringUtils2. Failures map to sentinel ints that differ per
 * method.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;

import com.vivo.mobilead.antifraud.context.AppContextHolder;
import com.vivo.mobilead.antifraud.crypto.ReflectInvoker;
import com.vivo.mobilead.antifraud.crypto.StringUtils2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 采集各种系统相关信息
 */
public final class SystemSettings {

    /**
     * 获取系统时间与开机时间的差值
     * @return 当前时间减去开机以来经过的毫秒数
     */
    public static long getTimeOffset() {
        // 采样 11 次取中位数
        try {
            // Each sample estimates the wall-clock time at boot, for example 1,000,000 - 400,000 =
            // 600,000. After sorting the 11 samples, index 5 is the median, with five samples on
            // each side.
            List<Long> times = new ArrayList<>();
            for (int i = 0; i < 11; i++) {
                times.add(System.currentTimeMillis() - SystemClock.elapsedRealtime());
            }
            Collections.sort(times);
            return times.get(5);
        } catch (Exception e) {
        }
        // This line runs only if sampling throws, and returns a single unsorted sample.
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

    /**
     * 读取安全配置项是否开启
     *
     * @return 开启=1, 否则=0
     */
    public static int isSecureSettingEnabled() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return 0;
        }
        // The default of 0 makes a missing setting read as disabled. Any non-zero stored value
        // counts as enabled.
        boolean isEnabled = Settings.Secure.getInt(context.getContentResolver(), StringLookup.lookup("", ""), 0) != 0;
        return isEnabled ? 1 : 0;
    }

    /**
     * 获取全局配置
     *
     * @return 读取失败时为 -1
     */
    public static int getGlobalSetting() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return -1;
        }
        int enableGlobal = -1;

        // Settings.Global exists from API 17, so on older releases this returns -1. This getInt
        // overload has no default and throws when the setting is absent, and the catch keeps -1.
        if (Build.VERSION.SDK_INT >= 17) {
            try {
                enableGlobal = Settings.Global.getInt(context.getContentResolver(), StringLookup.lookup("", ""));
            } catch (Throwable e) {
            }
        }
        return enableGlobal;
    }

    /**
     * 通过反射读取系统配置
     *
     * @return -1001:权限异常 默认=-1
     */
    public static int getSettingByReflection() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return -1;
        }
        int enableGlobal = -1;
        try {
            enableGlobal = (Integer) ReflectInvoker.invokeStatic(
                    StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                    StringUtils2.decodeHexString(StringLookup.lookup("", "")),
                    new Class[]{ContentResolver.class, String.class},
                    new Object[]{context.getContentResolver(),
                            StringUtils2.decodeHexString(StringLookup.lookup("", ""))});
        } catch (SecurityException se) {
            // A SecurityException is reported separately as -1001. Any other exception leaves -1.
            return -1001;
        } catch (Exception e) {
        }
        return enableGlobal;
    }

    private static long getWallClockOffset() {
        return System.currentTimeMillis() - SystemClock.elapsedRealtime();
    }

}
