/*
 * Gates Android Log output behind a static on/off switch and a minimum priority. Each message is
 * built by formatString-formatting the arguments, after joining any String[] argument into one
 * string, and prefixing the calling thread's id.
 */
package com.vivo.mobilead.antifraud.crypto;

import app.strings.StringLookup;

import android.util.Log;

public final class Logger2 {
    /**
     * Minimum priority on the android.util.Log scale, from 2 for verbose up to 6 for error; the
     * default 5 lets only warn and error through.
     */
    private static int level = 5;
    public static String tag = StringUtils2.decodeHexString(StringLookup.lookup("",
            ""));
    /**
     * Starts false, so every method except forceError logs nothing until it is switched on.
     */
    private static boolean enabled = false;

    private static String formatMessage(String message, Object... objects) {
        // Replaces String[] arguments in the caller's own array, so a %s shows the joined text
        // rather than the array's identity string.
        for (int i = 0; i < objects.length; i++) {
            if (objects[i] instanceof String[]) {
                objects[i] = joinArray((String[]) objects[i]);
            }
        }
        String formattedMessage = String.format(message, objects);
        return new StringBuilder(StringLookup.lookup("", ""))
                .append(Thread.currentThread().getId()).append(StringLookup.lookup("", ""))
                .append(formattedMessage).toString();
    }

    private static String joinArray(String[] array) {
        if (array.length == 0) {
            return StringLookup.lookup("", "");
        }
        StringBuilder sb = new StringBuilder(StringLookup.lookup("", ""));
        int lastIndex = array.length - 1;
        // Appends the separator after every element but the last; for {"a","b"} the result is the
        // opening piece, a, separator, b, then the closing piece.
        for (int i = 0; i < lastIndex; i++) {
            sb.append(array[i]);
            sb.append(StringLookup.lookup("", ""));
        }
        sb.append(array[lastIndex]);
        sb.append(StringLookup.lookup("", ""));
        return sb.toString();
    }

    private static void setLevel(int level2) {
        level = level2;
    }

    public static void debug(String tag2, String message, Object... objects) {
        if (enabled && level <= 3) {
            Log.d(tag2, formatMessage(message, objects));
        }
    }

    public static void logException(Throwable throwable) {
        if (enabled) {
            // Prints to standard error through the throwable rather than Log, and ignores the
            // level.
            throwable.printStackTrace();
        }
    }

    private static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void warn(String tag2, String message, Object... objects) {
        if (enabled && level <= 5) {
            Log.w(tag2, formatMessage(message, objects));
        }
    }

    public static void error(String tag2, String message, Object... objects) {
        if (enabled && level <= 6) {
            Log.e(tag2, formatMessage(message, objects));
        }
    }

    public static void info(String tag2, String message, Object... objects) {
        if (enabled && level <= 4) {
            Log.i(tag2, formatMessage(message, objects));
        }
    }

    private static void verbose(String tag2, String message, Object... objects) {
        if (enabled && level <= 2) {
            Log.v(tag2, formatMessage(message, objects));
        }
    }

    // Logs regardless of the enabled flag
    private static void forceError(String tag2, String message, Object... objects) {
        // Still honours the level, so raising it above 6 silences this too.
        if (level <= 6) {
            Log.e(tag2, formatMessage(message, objects));
        }
    }
}
