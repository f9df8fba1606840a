// Stand-in for the Sigmob SDK's logger, written to android.util.Log.
package com.obbezo.sdk.logger;

import android.util.Log;

public class SigmobLog {
    private static final String TAG = "sigmob";

    public static void d(String msg) { Log.d(TAG, String.valueOf(msg)); }
    public static void d(String msg, Throwable t) { Log.d(TAG, String.valueOf(msg), t); }
    public static void i(String msg) { Log.i(TAG, String.valueOf(msg)); }
    public static void e(String msg) { Log.e(TAG, String.valueOf(msg)); }
    public static void e(String msg, Throwable t) { Log.e(TAG, String.valueOf(msg), t); }
}
