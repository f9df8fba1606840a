/*
 * Wraps Android logging so that info and error messages are written only while the static debug
 * flag is set, with a prefix on each tag.
 */
package com.vivo.ad.identity;

import app.strings.StringLookup;

import android.util.Log;

class DebugLog {
    static boolean debug = false;

    static void info(String name, String text) {
        if (debug) {
            Log.i(StringLookup.lookup("", "") + name, text);
        }
    }

    static void error(String name, String text, Throwable e) {
        if (debug) {
            Log.e(StringLookup.lookup("", "") + name, text, e);
        }
    }
}
