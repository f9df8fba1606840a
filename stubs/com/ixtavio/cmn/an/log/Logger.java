// Stand-in for one of the SDK's short logger names: each call passes on to Logger2, the SDK's logger.
package com.ixtavio.cmn.an.log;

import com.ixtavio.cmn.log.Logger2;

public class Logger {
    protected Logger() {
    }

    public static void verbose(String tag, String msg) {
        Logger2.verbose(tag, msg);
    }

    public static void verbose(String tag, String msg, Throwable tr) {
        Logger2.verbose(tag, msg, tr);
    }

    public static void verbose(String tag, Object... args) {
        Logger2.verbose(tag, args);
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

    public static void info(String tag, String msg) {
        Logger2.info(tag, msg);
    }

    public static void info(String tag, String msg, Throwable tr) {
        Logger2.info(tag, msg, tr);
    }

    public static void info(String tag, Object... args) {
        Logger2.info(tag, args);
    }

    public static void error(String tag, String msg) {
        Logger2.error(tag, msg);
    }

    public static void error(String tag, String msg, Throwable tr) {
        Logger2.error(tag, msg, tr);
    }
}
