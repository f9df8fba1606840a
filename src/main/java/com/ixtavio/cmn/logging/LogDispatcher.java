/*
 * Runs logging events on LogExecutor's single worker thread and routes each one by its integer
 * type to one LogPrinter. Type 1 must come first. It creates the printer, a TraceUploader when the
 * config mode is 2 and the imported logger class loads, or a LogcatPrinter otherwise, and then
 * calls init on it. Until then every other type is ignored because printer is null. One thread
 * runs the tasks in queue order, so accepted events posted from one thread reach the printer in
 * that order without locking.
 */
package com.ixtavio.cmn.logging;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.b_2;
import com.ixtavio.cmn.an.log.impl.event.CleanEvent;
import com.ixtavio.cmn.an.log.impl.event.DataEvent;
import com.ixtavio.cmn.an.log.impl.event.InitEvent;
import com.ixtavio.cmn.an.logging.base.model.LogEntry;
import com.ixtavio.cmn.an.log.impl.event.ThrottleEvent;
import com.ixtavio.cmn.an.log.impl.event.UploadEvent;
import com.ixtavio.cmn.an.f.b.http.LogcatPrinter;
import com.ixtavio.cmn.an.f.b.http.LogPrinter;
import com.ixtavio.cmn.an.f.b.http.TraceUploader;

public class LogDispatcher {
    private LogExecutor executor = new LogExecutor();
    /**
     * Set by handleInit; null until the first type-1 event is dispatched.
     */
    private LogPrinter printer;

    private void handleInit(InitEvent event) {
        // Mode 2 picks the uploader only if checkLogEnabled finds the class; otherwise control
        // falls through to the logcat choice.
        if (event.config.mode == 2 && checkLogEnabled()) {
            printer = new TraceUploader();
            if (DebugConfig.isEnabled()) {
                Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }

        // This is also the fallback. A later init event whose mode is not 2 keeps the printer that
        // already exists, because printer is no longer null.
        if (printer == null) {
            printer = new LogcatPrinter();
            if (DebugConfig.isEnabled()) {
                Log.d(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }

    }

    // true when the external logger class is present
    private boolean checkLogEnabled() {
        try {
            // Referencing the class literal throws if the class cannot be loaded, and the catch
            // turns that into false; the name check only gates a debug message.
            String name = b_2.class.getCanonicalName();
            if (!TextUtils.isEmpty(name) && DebugConfig.isEnabled()) {
                Log.d(StringLookup.lookup("", ""), name + StringLookup.lookup("", ""));
            }

            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Returns at once; the event is handled later on the worker thread.
     */
    public void post(final Object event, final int type) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                dispatch(event, type);
            }
        });
    }

    public void dispatch(Object event, int type) {
        if (event != null) {
            try {
                // Types 2 and 6 both print: 2 carries a LogEntry directly and 6 wraps one in a
                // DataEvent. A type that does not match the event's class throws
                // ClassCastException, which is caught, and the event is dropped.
                switch (type) {
                    case 1:
                        InitEvent initEvent = (InitEvent) event;
                        handleInit(initEvent);
                        // printer.init sits outside the null guard, but handleInit always leaves
                        // printer non-null at this point.
                        printer.init(initEvent.config);
                        break;
                    case 2:
                        if (printer != null) {
                            printer.printRecord((LogEntry) event);
                        }
                        break;
                    case 3:
                        if (printer != null) {
                            UploadEvent uploadEvent = (UploadEvent) event;
                            printer.skipUpload(uploadEvent.tag, uploadEvent.callback);
                        }
                        break;
                    case 4:
                        if (printer != null) {
                            printer.setMinLevel(((ThrottleEvent) event).level);
                        }
                        break;
                    case 5:
                        if (printer != null) {
                            printer.flush();
                        }
                        break;
                    case 6:
                        if (printer != null) {
                            printer.printRecord(((DataEvent) event).entry);
                        }
                        break;
                    case 7:
                        if (printer != null) {
                            printer.setBufferSize(((CleanEvent) event).bufferSize);
                        }
                }
            } catch (Throwable e) {
            }
        }

    }
}
