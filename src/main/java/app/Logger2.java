package app;

import android.util.Log;

/** The ad code's debug log: writes to logcat only while {@link #enabled} is on (the debug switch). */
public final class Logger2 {
    private static final String TAG = Logger2.class.getSimpleName();

    public static boolean enabled = false;

    private Logger2() {
    }

    public static void debug(String message) {
        if (enabled) {
            Log.d(TAG, String.valueOf(message));
        }
    }

    public static void debugJson(String tag, Object content) {
        if (!enabled) {
            return;
        }
        if (content instanceof Throwable) {
            Log.d(tag, String.valueOf(((Throwable) content).getMessage()), (Throwable) content);
        } else {
            Log.d(tag, String.valueOf(content));
        }
    }
}
