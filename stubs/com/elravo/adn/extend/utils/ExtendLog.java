// Stand-in for the Noah SDK's extend-module log (vendor SDK not served): debug lines to logcat.
package com.elravo.adn.extend.utils;

import android.util.Log;

public final class ExtendLog {

    private static final String TAG = "NoahExtend";

    private ExtendLog() {
    }

    public static void log(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
