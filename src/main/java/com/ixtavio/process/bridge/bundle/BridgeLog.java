/*
 * Routes leveled log calls through one static writer, prefixing each message with its tag and
 * splitting long text into fixed-size pieces. Each public level method funnels into log, which
 * drops the call when no writer is set or the message is empty, appends any throwable's stack
 * trace, and then writes one or more chunks at the same level.
 */
package com.ixtavio.process.bridge.bundle;

import static app.strings.StringLookup.lookup;

import android.text.TextUtils;
import android.util.Log;

public class BridgeLog {
    /**
     * Shared sink for every call; while it is null, log returns without producing output.
     */
    private static LogWriter logger;

    private static void log(int level, String tag, String msg, Throwable tr) {
        if (BridgeLog.logger == null) {
            return;
        }

        if (TextUtils.isEmpty(msg)) {
            return;
        }

        String log = buildMessage(tag, msg);
        if (tr != null) {
            log += "\n" + Log.getStackTraceString(tr);
        }
        // Long messages are written in chunks of at most maxLength characters
        int maxLength = 1100;
        int start;
        int end;
        int i;
        // A 2500-character text gives 2500/1100 = 2, so it writes 0–1100 first, then 1100–2200 in
        // the loop, then the 2200–2500 tail; exactly 2200 characters yields two chunks and no
        // tail.
        if (log.length() / maxLength > 0) {
            BridgeLog.logger.write(level, lookup("",""), log.substring(0, maxLength));
            start = maxLength;

            for (i = 1; i < log.length() / maxLength; ++i) {
                end = start + maxLength;
                BridgeLog.logger.write(level, lookup("",""), log.substring(start, end));
                start = end;
            }

            if (start != log.length()) {
                BridgeLog.logger.write(level, lookup("",""), log.substring(start, log.length()));
            }
        } else {
            BridgeLog.logger.write(level, lookup("",""), log);
        }


    }

    
    public static void verbose(String tag, String msg) {
        log(Log.VERBOSE, tag, msg, null);
    }

    
    public static void warn(String tag, String msg, Throwable tr) {
        log(Log.WARN, tag, msg, tr);
    }

    
    public static void debug(String tag, String msg) {
        log(Log.DEBUG, tag, msg, null);
    }

    
    public static void error(String tag, String msg, Throwable tr) {
        log(Log.ERROR, tag, msg, tr);
    }

    public static void errorMessage(String tag, String msg) {
        log(Log.ERROR, tag, msg, null);
    }

    /**
     * The tag and message are joined with looked-up separators, and this combined string is what
     * log measures and splits.
     */
    private static String buildMessage(String tag, String msg) {
        return lookup("","") + tag + lookup("","")+ msg;
    }

    
}
