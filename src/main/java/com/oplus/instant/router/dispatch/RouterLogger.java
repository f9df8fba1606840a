/*
 * Static logging wrappers over android.util.Log, gated by one process-wide debug flag that starts
 * off and that nothing shown turns back off. Debug and info output appear only after enableDebug,
 * while error output is always written.
 */
package com.oplus.instant.router.dispatch;

import app.strings.StringLookup;

import android.util.Log;

public class RouterLogger {
    private static boolean debugEnabled = false;

    public static void enableDebug() {
        debugEnabled = true;
    }

    public static void debug(String tag, String msg) {
        if (debugEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void logWithTrace(String tag, String msg, Throwable throwable) {
        String suffix;
        if (throwable != null) {
            // With a throwable, debug mode adds the full stack trace and normal mode only the
            // throwable's message; an error line is written in every case.
            if (debugEnabled) {
                Log.d(tag, msg + StringLookup.lookup("", "") + Log.getStackTraceString(throwable));
            } else {
                Log.d(tag, msg + throwable.getMessage());
            }
            suffix = null;
        }else{
            suffix = StringLookup.lookup("", "");
        }
        error(tag, msg + suffix);
    }

    public static void logException(String tag, Throwable throwable) {
        logWithTrace(tag, "", throwable);
    }

    public static void info(String tag, String msg) {
        if (debugEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
