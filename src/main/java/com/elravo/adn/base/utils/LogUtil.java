/*
 * Forwards calls to android.util.Log only while a process-wide flag is on; otherwise each method
 * returns 0 without logging. setDebugEnabled switches the flag for every caller, and it starts
 * off. infoWithTag always logs under the shared TAG and puts the caller's tag, a looked-up joiner
 * and the message into one string, so all such lines share one logcat tag. When logging is
 * enabled, the return value is whatever Log's call returns.
 */
package com.elravo.adn.base.utils;

import strings.StringLookup;

import android.util.Log;

public class LogUtil {
    public static final String TAG = StringLookup.get("", "");
    public static final String SEPARATOR = StringLookup.get("", "");
    /**
     * Starts false, so nothing is logged until setDebugEnabled(true) is called.
     */
    private static boolean enabled = false;

    /**
     * 以统一TAG输出INFO级别日志
     */
    public static int infoWithTag(String tag, String message) {
        if (enabled) {
            // The caller's tag goes into the message text rather than the log tag, so filtering by
            // TAG catches every infoWithTag line.
            return Log.i(TAG, tag + StringLookup.get("", "") + message);
        }
        return 0;
    }

    /**
     * 输出DEBUG级别日志
     */
    public static int d(String tag, String message) {
        if (enabled) {
            return Log.d(tag, message);
        }
        return 0;
    }

    /**
     * 设置日志是否可用.
     *
     * @param enabled true 可用  false 不可用
     */
    public static void setDebugEnabled(boolean enabled) {
        LogUtil.enabled = enabled;
    }

    /**
     * 输出INFO级别日志
     */
    public static int i(String tag, String message) {
        if (enabled) {
            return Log.i(tag, message);
        }
        return 0;
    }

    /**
     * 输出VERBOSE级别日志
     */
    public static int v(String tag, String message) {
        if (enabled) {
            return Log.v(tag, message);
        }
        return 0;
    }

    /**
     * 输出WARN级别日志
     */
    public static int w(String tag, String message) {
        if (enabled) {
            return Log.w(tag, message);
        }
        return 0;
    }

    /**
     * 输出ERROR级别日志
     */
    public static int e(String tag, String message) {
        if (enabled) {
            return Log.e(tag, message);
        }
        return 0;
    }

    /**
     * 输出DEBUG级别日志
     */
    public static int d(String tag, String message, Throwable t) {
        if (enabled) {
            return Log.d(tag, message, t);
        }
        return 0;
    }

    /**
     * 输出INFO级别日志
     */
    public static int i(String tag, String message, Throwable t) {
        if (enabled) {
            return Log.i(tag, message, t);
        }
        return 0;
    }

    /**
     * 输出VERBOSE级别日志
     */
    public static int v(String tag, String message, Throwable t) {
        if (enabled) {
            return Log.v(tag, message, t);
        }
        return 0;
    }

    /**
     * 输出WARN级别日志
     */
    public static int w(String tag, String message, Throwable t) {
        if (enabled) {
            return Log.w(tag, message, t);
        }
        return 0;
    }

    /**
     * 输出ERROR级别日志
     */
    public static int e(String tag, String message, Throwable t) {
        if (enabled) {
            return Log.e(tag, message, t);
        }
        return 0;
    }

}
