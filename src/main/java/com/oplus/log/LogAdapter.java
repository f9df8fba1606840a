/*
 * Adapts a LogCore to the LogBridge calls: start creates and configures the core, writeLog queues
 * write tasks for the core's worker, and flush asks that worker to write out. start must run
 * first. Until then the core is null, and every other call fails inside its own try block. Errors
 * never reach the caller and are printed only when debug logging is on.
 */
package com.oplus.log;

import app.strings.StringLookup;

import android.text.TextUtils;
import android.util.Log;

import com.oplus.log.core.LogCore;
import com.oplus.log.core.CoreConfig;
import com.oplus.log.core.LogQueue;
import com.oplus.log.core.LogTask;
import com.oplus.log.core.LogWorker;
import com.oplus.log.core.LogStatusListener;
import com.oplus.log.core.LogRecord;

public final class LogAdapter implements LogBridge {
    /**
     * Null until start runs; each call to start replaces it with a new core.
     */
    private LogCore coreLogger = null;

    @Override
    public final void flush() {
        try {
            LogQueue buffer = this.coreLogger.queue;
            if (buffer == null) {
                throw new RuntimeException(StringLookup.lookup("", ""));
            }

            // A queue without a file path or a worker has nothing to flush, so the call is
            // skipped.
            if (!TextUtils.isEmpty(buffer.path) && buffer.worker != null) {
                buffer.worker.flush();
            }

        } catch (Exception ex) {
            if (OplusLogger.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public final void start(CoreConfig config) {
        try {
            this.coreLogger = new LogCore();
            this.coreLogger.init(config);
            // The status listener is attached only if debug was enabled when start ran; turning
            // debug on later does not add one.
            if (OplusLogger.isDebugEnabled()) {
                this.coreLogger.setStatusListener(new LogStatusListener() {
                    @Override
                    public final void onStatus(String msg, int level) {
                        Log.i(StringLookup.lookup("", ""), new StringBuilder(StringLookup.lookup("", "")).append(msg)
                                .append(StringLookup.lookup("", ""))
                                .append(level).toString());
                    }
                });
            }

        } catch (Throwable ex) {
            if (OplusLogger.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public final void addListener(LogTask.Listener listener) {
        try {
            this.coreLogger.addListener(listener);
        } catch (Exception ex) {
            if (OplusLogger.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }

    }

    @Override
    public final void writeLog(String tag, String content, byte level, int corver) {
        try {
            LogQueue buffer = this.coreLogger.queue;
            if (buffer == null) {
                throw new RuntimeException(StringLookup.lookup("", ""));
            }

            // Empty content is dropped without queuing anything.
            if (!TextUtils.isEmpty(content)) {
                LogTask item = new LogTask();
                item.type = LogTask.Type.WRITE;
                LogRecord record = new LogRecord();
                String name = Thread.currentThread().getName();
                long id = Thread.currentThread().getId();
                record.tag = tag;
                record.message = content;
                record.level = level;
                record.time = System.currentTimeMillis();
                record.mode = corver;
                record.threadId = id;
                record.threadName = name;
                item.record = record;
                // When the cache already holds maxSize tasks, the record is dropped silently and
                // the caller is never blocked.
                if (buffer.cache.size() < buffer.maxSize) {
                    buffer.cache.add(item);
                    LogWorker worker = buffer.worker;
                    // wakeUp prompts the worker to take the newly queued task.
                    if (worker != null) {
                        worker.wakeUp();
                    }
                }
            }

        } catch (Exception ex) {
            if (OplusLogger.isDebugEnabled()) {
                ex.printStackTrace();
            }
        }

    }
}
