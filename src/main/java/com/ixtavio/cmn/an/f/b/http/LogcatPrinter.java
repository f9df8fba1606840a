/*
 * Writes log entries to Android logcat, filtered by a minimum priority. init sets that priority to
 * 1 when LogInfoUtil reports debug mode, which also enables DebugConfig and marks the app
 * debuggable; otherwise it uses the config's console level. Until init succeeds the priority stays
 * -1 and printRecord prints nothing. printRecord formats an entry with LogInfoUtil.buildLog and
 * splits long text into pieces of 3072 characters. Buffer, flush and debug settings are accepted
 * and ignored, and skipUpload only tells the callback that no upload is needed.
 */
package com.ixtavio.cmn.an.f.b.http;

import app.strings.StringLookup;

import android.util.Log;

import com.ixtavio.cmn.an.crash.LogInfoUtil;
import com.ixtavio.cmn.an.logging.base.model.LogEntry;
import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;
import com.ixtavio.cmn.logging.DebugConfig;

public class LogcatPrinter implements LogPrinter {
    private LogConfig config;
    /**
     * -1 means not yet initialised, and printRecord refuses every entry while it holds -1.
     */
    private int minPriority;

    /**
     * Maps levels 1 to 5 onto verbose, debug, info, warn and error; any other level is dropped
     * without output.
     */
    private void printLog(int level, String tag, String msg) {
        switch (level) {
            case 1:
                Log.v(tag, msg);
                break;
            case 2:
                Log.d(tag, msg);
                break;
            case 3:
                Log.i(tag, msg);
                break;
            case 4:
                Log.w(tag, msg);
                break;
            case 5:
                Log.e(tag, msg);
            default:
                break;
        }
    }


    public LogcatPrinter() {
        minPriority = -1;
    }

    @Override
    public void setDebug(boolean isDebug) {
    }


    @Override
    public void init(LogConfig config) {
        this.config = config;
        try {
            LogInfoUtil.initDebugMode();
            int priority;
            // In debug mode every level from 1 upward passes, and config.consoleLevel is ignored.
            if (LogInfoUtil.isDebugMode()) {
                DebugConfig.enable();
                LogInfoUtil.markDebuggable();
                priority = 1;
            } else {
                priority = config.consoleLevel;
            }
            minPriority = priority;

        } catch (Throwable e) {
        }

    }

    @Override
    public void skipUpload(LogTag tag, UploadCallback callback) {
        if (callback != null) {
            // No upload is attempted; the callback only receives the text StringLookup returns.
            callback.onDontNeedUpload(StringLookup.lookup("", ""));
        }

    }

    @Override
    public void setMinLevel(int level) {
        // Debug mode overrides the requested level here, the same way it does in init.
        if (LogInfoUtil.isDebugMode()) {
            minPriority = 1;
        } else {
            minPriority = level;
        }

    }

    @Override
    public void flush() {
    }

    @Override
    public void setBufferSize(int bufferSize) {
    }

    @Override
    public void printRecord(LogEntry entry) {
        if (entry != null && entry.tag != null && entry.payload != null) {
            int level = entry.level;

            try {
                // Output also requires DebugConfig to be enabled; without it nothing reaches
                // logcat, whatever the priority.
                if (DebugConfig.isEnabled() && minPriority != -1 && level >= minPriority) {
                    String log = LogInfoUtil.buildLog(entry);
                    // logcat truncates long lines, so long messages go out in 3072-char chunks
                    if (log.length() <= 3072L) {
                        printLog(level, config.tag, log);
                    } else {
                        // Example: a 7000-char log prints as [0,3072), [3072,6144) and
                        // [6144,7000), because maxLen clamps the last chunk to the string length.
                        for (int msgLen = log.length(), currentStr = 0; msgLen > currentStr; currentStr += 3072) {
                            int maxLen;
                            if (msgLen <= currentStr + 3072) {
                                maxLen = msgLen;
                            } else {
                                maxLen = currentStr + 3072;
                            }

                            String chunk = log.substring(currentStr, maxLen);
                            printLog(level, config.tag, chunk);
                        }
                    }

                    return;
                }
            } catch (Throwable e) {
            }

        }
    }
}
