/*
 * Logs any uncaught exception together with the thread's description, then passes it to the
 * default handler that was in place when this class was loaded.
 */
package com.ixtavio.cmn.an.threadpool2;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;

/**
 * <p>全局未捕获异常处理</p>
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    /**
     * Created at class load, so defaultHandler is whichever default was set at that moment; later
     * changes to the default are not seen.
     */
    private static CrashHandler INSTANCE = new CrashHandler();

    private Thread.UncaughtExceptionHandler defaultHandler;

    private CrashHandler() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Logger2.error(StringLookup.lookup("", ""),
                StringLookup.lookup("", "")
                        + (t != null ? t.toString() : StringLookup.lookup("", "")), e);
        // When no default handler was set, the exception is only logged.
        if(defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
