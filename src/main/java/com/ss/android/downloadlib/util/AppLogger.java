/*
 * Lazily created singleton that writes error and debug lines to the Android log under a fixed tag.
 * Each line is tag and msg run through a fixed format, but only when both are non-empty, and e is
 * always appended.
 */
package com.ss.android.downloadlib.util;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;
import android.util.Log;

/**
 * 自定义日志打印
 */

public class AppLogger {

    private AppLogger() {

    }

    public static AppLogger getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void logError(String tag, String msg, String e) {
        String s = "";
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            s = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), tag, msg);
        }
        s += e;
        Log.e(UxhSlYxRhr_2.UxhSlYxRhr("", ""), s);
    }

    public void logDebug(String tag, String msg, String e) {
        String s = "";
        if (!TextUtils.isEmpty(tag) && !TextUtils.isEmpty(msg)) {
            s = String.format(UxhSlYxRhr_2.UxhSlYxRhr("", ""), tag, msg);
        }
        s += e;
        Log.d(UxhSlYxRhr_2.UxhSlYxRhr("", ""), s);
    }

    /**
     * The holder class is initialized only on the first getInstance call, so the instance is built
     * once, lazily.
     */
    private static class SingletonHolder {
        private static AppLogger INSTANCE = new AppLogger();
    }

}
