/*
 * Public logging entry point. Level methods build a LogEntry on the calling thread, stamp it with
 * thread id, thread name and time, and post it to a LogDispatcher as type 2. init must run first:
 * it stores the two thresholds, creates the dispatcher, posts the type-1 init event and only then
 * sets initialized. Calls made before init, after close or after a failed init are ignored. close
 * posts a type-5 event, which the dispatcher turns into a printer flush, and upload posts a type-3
 * event carrying the tag and callback.
 */
package com.ixtavio.cmn.logging;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.crash.LogInfoUtil;
import com.ixtavio.cmn.an.log.impl.event.CloseEvent;
import com.ixtavio.cmn.an.log.impl.event.InitEvent;
import com.ixtavio.cmn.an.logging.base.model.LogEntry;
import com.ixtavio.cmn.an.log.impl.event.UploadEvent;
import com.ixtavio.cmn.log.config.LogConfig;
import com.ixtavio.cmn.log.config.LogTag;
import com.ixtavio.cmn.log.config.UploadCallback;

public class LogFacade implements LogDelegate {
    /**
     * Volatile so threads see init and close. It is set last in init, so dispatcher is assigned
     * before any log call can use it.
     */
    private volatile boolean initialized = false;

    private volatile int minLevel;
    private volatile int discardLevel;

    private LogDispatcher dispatcher;


    /**
     * Levels are 2 debug, 3 info, 4 warn and 5 error, and level 1 is never posted. varType 1 marks
     * a single message and 2 an Object... argument array.
     */
    private void log(int level, String tag, Object value, Throwable e, int varType) {
        try {
            if (initialized) {
                if (level != 1) {
                    // below the configured level only debug mode or the console level lets records through
                    if (!LogInfoUtil.isDebugMode() && (discardLevel == -1 || level < this.discardLevel)) {
                        if (!DebugConfig.isEnabled()) {
                            return;
                        }

                        if (minLevel == -1 || level < minLevel) {
                            return;
                        }
                    }

                    if (tag == null) {
                        return;
                    }

                    // A null message is replaced by a looked-up string and treated as a single
                    // message, so a null message still produces an entry while a null tag does
                    // not.
                    if (value == null) {
                        value = StringLookup.lookup("", "");
                        varType = 1;
                    }

                    LogEntry entry = new LogEntry.Builder().level(level).msg(value).tag(tag).throwable(e).threadId(Thread.currentThread().getId()).threadName(Thread.currentThread().getName()).timestamp(System.currentTimeMillis()).argKind(varType).build();
                    dispatcher.post(entry, 2);
                }
            }
        } catch (Exception ex) {
        }

    }


    @Override
    public void close() {
        if (this.initialized) {
            // Cleared before posting, so log calls made after this point stop posting, while the
            // flush still runs after entries already queued.
            this.initialized = false;

            try {
                CloseEvent event = (new CloseEvent.Builder()).build();
                this.dispatcher.post(event, 5);
            } catch (Exception e) {
            }
        }

    }


    @Override
    public void init(LogConfig config) {
        try {
            // consoleLevel is both the facade's minLevel and LogcatPrinter's default priority;
            // level is the threshold at or above which records skip the DebugConfig check.
            this.minLevel = config.consoleLevel;
            this.discardLevel = config.level;

            LogInfoUtil.initDebuggable(config.context);
            this.dispatcher = new LogDispatcher();
            InitEvent initEvent = (new InitEvent.Builder()).config(config).build();
            this.dispatcher.post(initEvent, 1);
            this.initialized = true;
        } catch (Exception e) {
        }
    }

    @Override
    public void upload(LogTag tag, UploadCallback callback) {
        if (this.initialized) {
            try {
                UploadEvent event = (new UploadEvent.Builder()).tag(tag).callback(callback).build();
                this.dispatcher.post(event, 3);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onUploaderFailed(StringLookup.lookup("", ""));
                }
            }
        }

    }

    @Override
    public void debug(String tag, Object msg) {
        this.log(2, tag, msg, null, 1);
    }

    @Override
    public void info(String tag, Object msg, Throwable e) {
        this.log(3, tag, msg, e, 1);
    }

    @Override
    public void info(String tag, String msg) {
        this.log(3, tag, msg, null, 1);
    }

    @Override
    public void info(String tag, String msg, Throwable e) {
        this.log(3, tag, msg, e, 1);
    }

    @Override
    public void info(String tag, Object... args) {
        // Varargs overloads pass the array itself as the message, with varType 2.
        this.log(3, tag, args, null, 2);
    }

    @Override
    public void error(String tag, Object msg) {
        this.log(5, tag, msg, null, 1);
    }

    @Override
    public void debug(String tag, String msg) {
        this.log(2, tag, msg, null, 1);
    }

    @Override
    public void debug(String tag, String msg, Throwable e) {
        this.log(2, tag, msg, e, 1);
    }

    @Override
    public void debug(String tag, Object... args) {
        this.log(2, tag, args, null, 2);
    }

    @Override
    public void warn(String tag, String msg) {
        this.log(4, tag, msg, null, 1);
    }

    @Override
    public void warn(String tag, String msg, Throwable e) {
        this.log(4, tag, msg, e, 1);
    }

    @Override
    public void warn(String tag, Object... args) {
        this.log(4, tag, args, null, 2);
    }

    @Override
    public void error(String tag, String msg) {
        this.log(5, tag, msg, null, 1);
    }

    @Override
    public void error(String tag, String msg, Throwable e) {
        this.log(5, tag, msg, e, 1);
    }
}
