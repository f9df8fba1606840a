// Stand-in for the ad SDK's logger: writes to android.util.Log.
package com.bytedance.sdk.openadsdk.api;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable error) {
        Log.e(tag, String.valueOf(msg), error);
    }
}
