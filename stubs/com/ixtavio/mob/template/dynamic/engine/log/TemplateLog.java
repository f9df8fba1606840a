// Stand-in for the dynamic template engine's logger: writes to logcat.
package com.ixtavio.mob.template.dynamic.engine.log;

import android.util.Log;

public class TemplateLog {
    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }
}
