// Stand-in for the vivo common library's logger.
package com.vivo.ic;

import android.util.Log;

public final class VLog {
    private VLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(String.valueOf(tag), String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(String.valueOf(tag), String.valueOf(msg));
    }
}
