// Stand-in for the ad download library's debug logger: writes to the system log.
package com.ss.android.downloadlib.util;

import android.util.Log;

public final class AdLogger {
    private AdLogger() {
    }

    public static void log(String msg) {
        Log.d("AdLogger", String.valueOf(msg));
    }

    public static void log(String tag, String msg, Throwable t) {
        Log.d(String.valueOf(tag), String.valueOf(msg), t);
    }
}
