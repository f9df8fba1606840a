// Stand-in for the dynamic template engine's logger: writes to logcat.
package com.ixtavio.mob.template.dynamic.engine.log;

import android.util.Log;

public class Logger2 {
    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warning(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, Throwable tr) {
        Log.e(tag, "", tr);
    }
}
