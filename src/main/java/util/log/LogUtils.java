/*
 * Debug logging gate: each public method does nothing unless debugEnabled is true. When it is on,
 * each writes one Log.d line under a looked-up tag, with looked-up prefixes around the caller's
 * tag or method name.
 */
package util.log;

import android.text.TextUtils;
import android.util.Log;

import app.strings.StringLookup;

import java.util.Map;

import org.json.JSONObject;

public class LogUtils {
    /**
     * Global switch, off by default; CommonUtils also reads it before building its debug text.
     */
    public static boolean debugEnabled = false;

    public static void logDebug(String tag, String msg) {
        if (debugEnabled) {
            String formattedMsg = StringLookup.lookup("", "")
                    + tag
                    + StringLookup.lookup("", "")
                    + msg;

            Log.d(StringLookup.lookup("", ""), formattedMsg);
        }
    }

    public static void logMap(String tag, Map<String, Object> map) {
        if (debugEnabled) {
            new JSONObject(map);

            String formattedMsg = StringLookup.lookup("", "")
                    + tag
                    + StringLookup.lookup("", "")
                    + new JSONObject(map).toString();

            Log.d(StringLookup.lookup("", ""), formattedMsg);
        }
    }

    /**
     * Puts the method name first, then appends each argument with no separator, so null and empty
     * arguments vanish.
     */
    private static String buildMessage(String methodName, String... args) {
        StringBuilder builder = new StringBuilder();
        builder.append(StringLookup.lookup("", ""));

        builder.append(methodName);

        builder.append(StringLookup.lookup("", ""));
        for (String arg : args) {
            if (TextUtils.isEmpty(arg)) {
                continue;
            }

            builder.append(arg);
        }

        return builder.toString();
    }

    public static void logThrowable(String methodName, String msg, Throwable throwable) {
        if (debugEnabled) {
            String formattedMsg = StringLookup.lookup("", "")
                    + methodName
                    + StringLookup.lookup("", "")
                    + msg;

            // The throwable is passed to Log.d so its stack trace is logged as well.
            Log.d(StringLookup.lookup("", ""), formattedMsg, throwable);
        }
    }

    /**
     * The message is built only when debugEnabled is on, so disabled logging does no string work.
     */
    public static void logMessages(String methodName, String... args) {
        if (debugEnabled) {
            String formattedMsg = buildMessage(methodName, args);

            Log.d(StringLookup.lookup("", ""), formattedMsg);
        }
    }
}
