// Stand-in for the oplus uploader's own logger: logcat, when asked for the console or in debug mode.
package com.oplus.log.format;

import android.util.Log;

import com.oplus.log.OplusLogger;
import com.oplus.log.ReportLogger;

public class DefaultReportLogger implements ReportLogger {
    @Override
    public void write(int level, String tag, String msg, boolean console) {
        if (console || OplusLogger.isDebugEnabled()) {
            Log.println(Math.min(Math.max(level + 1, Log.VERBOSE), Log.ERROR), String.valueOf(tag), String.valueOf(msg));
        }
    }
}
