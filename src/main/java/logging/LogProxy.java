package logging;

import android.util.Log;

/** Hands the HTTP DNS logger's lines to logcat, one method a level, with or without a cause. */
public final class LogProxy {
    private LogProxy() {
    }

    public static void verbose(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void verboseWithCause(String tag, String msg, Throwable tr) {
        Log.v(tag, msg, tr);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void debugWithCause(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void infoWithCause(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void warnWithCause(String tag, String msg, Throwable tr) {
        Log.w(tag, msg, tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void errorWithCause(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
