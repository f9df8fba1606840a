// Stand-in for the device-id SDK's logger (vendor SDK not served): writes to logcat when enabled.
package com.elravo.external.utdid.ta.audid.utils;

import android.util.Log;

public final class Logger2 {

    private static final String TAG = "Audid";
    private static volatile boolean enabled;

    private Logger2() {
    }

    public static void init() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isDebug() {
        return enabled;
    }

    public static void trace() {
        if (enabled) {
            Log.v(TAG, String.valueOf(new Throwable().getStackTrace()[1]));
        }
    }

    public static void d(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void debug(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void log(String tag, Object... args) {
        write(Log.DEBUG, tag, args);
    }

    public static void i(String tag, Object... args) {
        write(Log.INFO, tag, args);
    }

    public static void warn(String tag, Object... args) {
        write(Log.WARN, tag, args);
    }

    public static void e(String tag, Object... args) {
        write(Log.ERROR, tag, args);
    }

    public static void error(String tag, Object... args) {
        write(Log.ERROR, tag, args);
    }

    public static void printException(String tag, Throwable t) {
        write(Log.ERROR, tag, new Object[]{t});
    }

    public static void logException(String tag, Throwable t) {
        write(Log.ERROR, tag, new Object[]{t});
    }

    private static void write(int priority, String tag, Object[] args) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder(tag == null ? "" : tag);
        if (args != null) {
            for (Object a : args) {
                sb.append(' ').append(a instanceof Throwable ? Log.getStackTraceString((Throwable) a) : a);
            }
        }
        Log.println(priority, TAG, sb.toString());
    }
}
