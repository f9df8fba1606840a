package app.settings2;

import android.util.Log;

import app.strings.StringLookup;

/** Log of the id service clients: debug lines when enabled, failures always. */
public final class LogUtil {
    public static boolean debugEnabled = false;
    private static final String TAG = StringLookup.lookup("", "");

    private LogUtil() {
    }

    public static void debug(String message) {
        if (debugEnabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void logException(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }
}
