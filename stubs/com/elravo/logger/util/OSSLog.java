// Stand-in for the Noah SDK's OSS client log (vendor SDK not served): the SDK's log, off unless switched on.
package com.elravo.logger.util;

import com.elravo.sdk.util.LogUtil;

public final class OSSLog {
    /** The client's log is off: nothing here switches it on. */
    private static final boolean enableLog = false;

    private OSSLog() {
    }

    public static boolean isEnableLog() {
        return enableLog;
    }

    public static void logDebug(String message) {
        if (enableLog) {
            LogUtil.d("OSS", message);
        }
    }

    public static void logError(String message) {
        if (enableLog) {
            LogUtil.e("OSS", message);
        }
    }
}
