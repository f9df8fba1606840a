/*
 * Uncaught-exception handler kept as one eagerly created instance; it logs the throwable, then
 * passes it on to whatever default handler existed when that instance was built.
 */
package com.ixtavio.cmn.func.dl.base.crash;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

/**
 * Global crash exception handler.
 *
 */
public final class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        // Captured once here, so if this instance is later installed as the default, it forwards
        // to the earlier handler rather than to itself.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        Logger2.info(StringLookup.get("", ""), StringLookup.get("", ""), ex);
        Thread.UncaughtExceptionHandler handler = this.defaultHandler;
        if (handler != null) {
            handler.uncaughtException(thread, ex);
        }
    }
}
