// Stand-in for the vivo HTTP DNS log switch and error log.
package com.vivo.httpdns.log;

import android.util.Log;

public final class Logger {
    public static boolean isTestBuild = false;
    public static boolean loggingEnabled = false;

    private Logger() {
    }

    public static void error(String tag, String msg) {
        Log.e(String.valueOf(tag), String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(String.valueOf(tag), String.valueOf(msg), tr);
    }
}
