// Stand-in for the dynamic template engine's logger: writes to the host's sink (TemplateLogger) or else to logcat.
package com.ixtavio.mob.template.dynamic.engine.log;

import android.util.Log;

public class TemplateLog {
    public static void error(String tag, String msg, Throwable tr) {
        TemplateLogCallback callback = TemplateLogger.getLogCallback();
        if (callback != null) {
            callback.error(tag, msg, tr);
        } else {
            Log.e(tag, msg, tr);
        }
    }
}
