/*
 * Records the stack trace of an uncaught exception as a LogRecord, then passes the exception on to
 * the default handler that was in place when install ran.
 */
package com.oplus.log.collector;

import app.strings.StringLookup;

import android.content.Context;

import com.oplus.log.capture.LogRecord;
import com.oplus.log.format.LogWriter;

import java.io.PrintWriter;
import java.io.StringWriter;

public final class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler defaultHandler;
    private com.oplus.log.format.LogWriter logSink;

    public ExceptionHandler(LogWriter logSink) {
        this.logSink = logSink;
    }

    public final void install(Context context) {
        // The previous handler must be saved before this one replaces it, or the chain to it would
        // be lost.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public final void uncaughtException(Thread thread, Throwable ex) {
        if (logSink == null) {
            return;
        }

        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);

        ex.printStackTrace(pw);
        pw.close();

        String stackTrace = sw.toString();

        LogRecord logModel = new LogRecord(StringLookup.lookup("", ""), stackTrace, (byte) 0x05, thread.getName(), null);
        // Uses writeNow, priority 0x05 and the thread name, unlike the 0x04 write calls of the
        // other collectors, and runs before control passes to the earlier handler.
        logSink.writeNow(logModel);

        // hand the crash on to the handler that was installed before
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
