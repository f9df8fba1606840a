/*
 * Reads display, storage and screen-power details from the shared context in AppContextHolder and
 * returns them as strings, ints or callback values. Each method swallows exceptions and falls back
 * to a default, so callers get "", zeros or -1 rather than a failure.
 */
package com.vivo.mobilead.antifraud.device;

import app.strings.StringLookup;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.vivo.mobilead.antifraud.identity.InfoCallback;
import com.vivo.mobilead.antifraud.context.AppContextHolder;

import java.io.File;
import java.util.Locale;

/**
 * 收集设备相关信息
 */
public final class DeviceInfo {

    /**
     * 返回分辨率
     */
    public static String getDisplayInfo() {

        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }

        // These zeros remain if reading the metrics throws, so the formatted result then carries 0
        // for every field.
        int widthPixels = 0;
        int heightPixels = 0;
        int densityDpi = 0;

        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            widthPixels = displayMetrics.widthPixels;
            heightPixels = displayMetrics.heightPixels;
            densityDpi = displayMetrics.densityDpi;
        } catch (Exception e) {
        }

        // Locale.CHINA fixes how the numbers are written whatever the device locale is. The
        // pattern comes from StringLookup and receives width, height and density in that order.
        return String.format(
                Locale.CHINA,
                StringLookup.lookup("", ""),
                widthPixels,
                heightPixels,
                densityDpi
        );
    }

    /**
     * 填充剩余磁盘空间
     */
    public static void fillStorageInfo(InfoCallback callback) {
        try {
            // StatFs byte getters exist only from API 18, so on older releases the callback is
            // left untouched. A throw partway through keeps the setters already applied.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {

                File path = Environment.getExternalStorageDirectory();
                StatFs stat = new StatFs(path.getPath());

                callback.setAvailableBytes(stat.getAvailableBytes());
                callback.setFreeBytes(stat.getFreeBytes());
                callback.setTotalBytes(stat.getTotalBytes());

            }
        } catch (Exception e) {
        }
    }

    /**
     * 采集 是否亮屏2
     */
    public static int isScreenOn2() {
        Context context = AppContextHolder.context;
        // A value of -1 means unknown, and 1 or 0 means on or off. Any failure, including a
        // missing context, leaves -1.
        int isScreenOn = -1;
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(StringLookup.lookup("", ""));
            isScreenOn = powerManager.isScreenOn() ? 1 : 0;
        } catch (Exception e) {
        }
        return isScreenOn;
    }

    /**
     * 获取屏幕尺寸
     */
    public static String getScreenSize() {
        Context context = AppContextHolder.context;
        if (context == null) {
            return "";
        }
        int w = 0, h = 0;
        try {
            DisplayMetrics dm = new DisplayMetrics();
            // Unlike getDisplayInfo, this reads the default display's metrics through the
            // WindowManager service instead of the resources.
            WindowManager wm = (WindowManager) context.getSystemService(StringLookup.lookup("", ""));
            wm.getDefaultDisplay().getMetrics(dm);

            w = dm.widthPixels;
            h = dm.heightPixels;
        } catch (Exception e) {
        }
        return String.format(Locale.CHINA, StringLookup.lookup("", ""), w, h);
    }

}
