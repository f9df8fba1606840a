// Stand-in for the Noah SDK's logger (vendor SDK not served): writes to logcat while enabled.
package com.elravo.sdk.util;

import android.util.Log;

import java.util.Arrays;

public final class LogUtil {

    public static boolean enabled;

    private LogUtil() {
    }

    public static boolean isDebug() {
        return enabled;
    }

    private static void write(int level, Object... parts) {
        if (!enabled || parts == null) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            if (sb.length() > 0) {
                sb.append(' ');
            }
            if (part instanceof Object[]) {
                sb.append(Arrays.toString((Object[]) part));
            } else if (part instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) part));
            } else {
                sb.append(part);
            }
        }
        Log.println(level, "Noah", sb.toString());
    }

    public static void log(Object... parts) { write(Log.DEBUG, parts); }
    public static void debug(Object... parts) { write(Log.DEBUG, parts); }
    public static void debugWithSlot(Object... parts) { write(Log.DEBUG, parts); }
    public static void d(Object... parts) { write(Log.DEBUG, parts); }
    public static void info(Object... parts) { write(Log.INFO, parts); }
    public static void logInfo(Object... parts) { write(Log.INFO, parts); }
    public static void w(Object... parts) { write(Log.WARN, parts); }
    public static void e(Object... parts) { write(Log.ERROR, parts); }
    public static void logError(Object... parts) { write(Log.ERROR, parts); }
    public static void logException(Object... parts) { write(Log.ERROR, parts); }
    public static void logEvent(Object... parts) { write(Log.DEBUG, parts); }
    public static void logSession(Object... parts) { write(Log.DEBUG, parts); }
    public static void logWithSession(Object... parts) { write(Log.DEBUG, parts); }
    public static void logStats(Object... parts) { write(Log.DEBUG, parts); }
    public static void logSlot(Object... parts) { write(Log.DEBUG, parts); }
    public static void logForSlot(Object... parts) { write(Log.DEBUG, parts); }
    public static void report(Object... parts) { write(Log.INFO, parts); }
}
