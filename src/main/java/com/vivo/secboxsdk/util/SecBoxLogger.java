/*
 * Wraps android.util.Log, prefixing every tag with a fixed looked-up string and returning Log's
 * result.
 */
package com.vivo.secboxsdk.util;

import app.strings.StringLookup;

import android.util.Log;

public final class SecBoxLogger {

    private static String prefixTag(String tag) {
        // String.valueOf turns a null tag into "null" instead of throwing.
        return StringLookup.get("", "").concat(String.valueOf(tag));
    }

    public static int logError(String tag, String msg) {
        return Log.e(prefixTag(tag), msg);
    }

    public static int logInfo(String tag, String msg) {
        return Log.i(prefixTag(tag), msg);
    }


    public static int logErrorWithCause(String tag, String msg, Throwable t) {
        return Log.e(prefixTag(tag), msg, t);
    }
}
