// Stand-in for one of the SDK's short logger names: each call passes on to Logger2, the SDK's logger.
package com.ixtavio.cmn.an.log;

import com.ixtavio.cmn.log.Logger2;

public final class LogUtil {
    private LogUtil() {
    }

    public static void d(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void d(String tag, String msg, Throwable tr) {
        Logger2.debug(tag, msg, tr);
    }

    public static void d(String tag, Object... args) {
        Logger2.debug(tag, args);
    }

    public static void debug(String tag, String msg) {
        Logger2.debug(tag, msg);
    }

    public static void debug(String tag, String msg, Throwable tr) {
        Logger2.debug(tag, msg, tr);
    }

    public static void debug(String tag, Object... args) {
        Logger2.debug(tag, args);
    }

    public static void w(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void w(String tag, String msg, Throwable tr) {
        Logger2.info(tag, msg, tr);
    }
}
