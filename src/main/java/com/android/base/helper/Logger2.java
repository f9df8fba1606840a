package com.android.base.helper;

import android.util.Log;

/** The app's log: joins its arguments with spaces and writes them while enabled. */
public final class Logger2 {

    private static final String TAG = "qtmm";
    private static volatile boolean enabled = true;

    private Logger2() {
    }

    public static void setEnabled(boolean on) {
        enabled = on;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void log(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void logAll(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void logLocation(Object... args) {
        write(Log.INFO, args);
    }

    public static void logLocationError(Object... args) {
        write(Log.WARN, args);
    }

    public static void d(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        write(Log.DEBUG, args);
    }

    public static void info(Object... args) {
        write(Log.INFO, args);
    }

    public static void warn(Object... args) {
        write(Log.WARN, args);
    }

    public static void error(Object... args) {
        write(Log.ERROR, args);
    }

    private static void write(int priority, Object... args) {
        if (!enabled) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        Throwable error = null;
        for (Object a : args) {
            if (a instanceof Throwable && error == null) {
                error = (Throwable) a;
                continue;
            }
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(a);
        }
        if (error != null) {
            sb.append('\n').append(Log.getStackTraceString(error));
        }
        Log.println(priority, TAG, sb.toString());
    }
}
