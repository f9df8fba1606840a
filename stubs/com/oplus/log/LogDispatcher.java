// Stand-in for the oplus logger's dispatcher: records at or above the level go to the core logger's file,
// and to logcat when asked for the console or in debug mode.
package com.oplus.log;

import android.util.Log;

import com.oplus.log.writer.CoreLogger;

public class LogDispatcher implements ReportLogger {
    private final CoreLogger coreLogger;
    private volatile int level;
    private volatile int bufferSize;

    public LogDispatcher(CoreLogger coreLogger) {
        this.coreLogger = coreLogger;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setBufferSize(int bufferSize) {
        this.bufferSize = bufferSize;
    }

    @Override
    public void write(int level, String tag, String msg, boolean console) {
        if (level < this.level) {
            return;
        }
        if (coreLogger != null) {
            coreLogger.log(tag, msg, System.currentTimeMillis(), level);
        }
        if (console || OplusLogger.isDebugEnabled()) {
            Log.println(Math.min(Math.max(level + 1, Log.VERBOSE), Log.ERROR), String.valueOf(tag), String.valueOf(msg));
        }
    }
}
