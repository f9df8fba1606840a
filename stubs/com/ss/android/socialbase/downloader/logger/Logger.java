// Stand-in for the download engine's logger: writes to the system log; debug logging is off.
package com.ss.android.socialbase.downloader.logger;

public final class Logger {
    private Logger() {
    }

    public static boolean debug() {
        return false;
    }

    public static void v(String tag, String msg) {
        android.util.Log.v(tag, msg);
    }

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        android.util.Log.w(tag, msg);
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }

    public static void d(String tag, String msg, Throwable t) {
        android.util.Log.d(tag, msg, t);
    }
}
