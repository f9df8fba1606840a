/*
 * Writes log output through one static level. Error messages reach logcat only when the level is 2
 * or lower, and they are always passed on to CallbackUtils. Debug messages reach logcat only at
 * level 1 or lower.
 */
package com.norvabex.sspsdk.log;

import ZN6hfv.UxhSlYxRhr_2;

import android.util.Log;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.feedback.CallbackUtils;

/**
 * 日志工具类
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class Logger2 {

    /**
     * The default is Log.DEBUG (3), so neither error (needs ≤ 2) nor log (needs ≤ 1) writes to
     * logcat until setLevel lowers the level.
     */
    private static int level = Log.DEBUG;

    public static void setLevel(int level) {
        Logger2.level = level;
        UxhSlYxRhr_2.UxhSlYxRhr("", "");
    }

    public static boolean isDebugLevel() {
        // True only for exactly 1, not for other low levels.
        return Logger2.level == 1;
    }

    public static void error(String message) {
        error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), message, null);
    }

    public static void error(String tag, String message) {
        error(tag, message, null);
    }

    public static void error(String message, Throwable throwable) {
        error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), message, throwable);
    }

    public static void error(String tag, String message, @Nullable Throwable throwable) {
        // The callback below runs even when logcat output is suppressed or the tag or message is
        // null.
        boolean appErrorEnable = (tag != null) && (message != null) && (Logger2.level <= 2);
        if (appErrorEnable) {
            Log.e(tag, message, throwable);
        }
        CallbackUtils.getInstance().onError(tag, message, throwable);
    }

    /** A debug message, written only at the debug level. */
    public static void log(String tag, String message) {
        log(tag, message, null);
    }

    public static void log(String tag, String message, @Nullable Throwable throwable) {
        if (tag != null && message != null && Logger2.level <= 1) {
            Log.d(tag, message, throwable);
        }
    }
}
