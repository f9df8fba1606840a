// Stand-in for the huichuan ADN's log (vendor SDK not served): the SDK's log.
package com.elravo.adn.huichuan.utils.log;

import com.elravo.sdk.util.LogUtil;

public final class AdLogger {
    private AdLogger() {
    }

    public static void debug(String tag, String message) {
        LogUtil.d(tag, message);
    }

    public static void info(String tag, String message) {
        LogUtil.info(tag, message);
    }

    public static void t(String tag, String message) {
        LogUtil.d(tag, message);
    }

    public static void error(String tag, String message) {
        LogUtil.e(tag, message);
    }
}
