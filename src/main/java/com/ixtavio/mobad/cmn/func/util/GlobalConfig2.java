/*
 * Process-wide static settings. The tag is decoded once at class load, logging starts enabled, the
 * other two flags start false and the version starts empty.
 */
package com.ixtavio.mobad.cmn.func.util;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.codec.StringCodec;

public final class GlobalConfig2 {
    protected static String sdkVersion = "";
    protected static boolean initialized;
    protected static boolean debugEnabled;
    public static final String TAG;
    public static boolean loggingEnabled;
    static {
        TAG = StringCodec.decode(StringLookup.decode("", ""));
        loggingEnabled = true;
    }
}
