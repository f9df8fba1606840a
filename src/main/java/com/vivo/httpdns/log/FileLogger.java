/*
 * Buffers log records in memory and writes them to one file on a private single-thread executor.
 * Each level method wraps its arguments in a WriteTask, which checks or creates the file and adds
 * the record to a static pending list. Once the list holds maxBufferedRecords entries, the task
 * flushes at once; until then it posts one delayed message to a main-looper handler, which later
 * calls flush() to queue a FlushTask. If the file check fails, the instance disables itself for
 * good.
 */
package com.vivo.httpdns.log;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class FileLogger {

    private final static String DEBUG_LEVEL = StringLookup.lookup("", "");
    private final static String INFO_LEVEL = StringLookup.lookup("", "");
    private final static String WARN_LEVEL = StringLookup.lookup("", "");
    private final static String ERROR_LEVEL = StringLookup.lookup("", "");
    private final static String VERBOSE_LEVEL = StringLookup.lookup("", "");

    /**
     * 5 * 1024 * 1024 bytes, so 5 MiB.
     */
    private static final long MAX_FILE_SIZE = 5242880;

    private static final int MSG_FLUSH = 1;

    private static Handler flushHandler;

    /**
     * Static, so every instance shares the same buffer. A flush clears it only after all entries
     * are written.
     */
    private static LinkedList<LogRecord> pendingRecords = new LinkedList<LogRecord>();

    private File logFile;

    private ExecutorService executor;

    private long maxFileSize = MAX_FILE_SIZE;

    private int maxBufferedRecords = 32;

    private long flushDelayMillis = 60000;

    private String processTag;

    /**
     * Set to false by a WriteTask when the file cannot be used. Nothing sets it back, so later
     * calls to enqueue are dropped.
     */
    private boolean enabled = true;

    public FileLogger(File logfile, String processTag) {
        this.logFile = logfile;
        this.processTag = processTag;

        // Core and maximum size of one, so tasks run one at a time in submission order. The queue
        // is unbounded, so execute does not reject tasks.
        executor = new ThreadPoolExecutor(1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
    }

    public void deleteLogFile() {
        DeleteFileTask task = new DeleteFileTask();
        // Queued behind any earlier writes and flushes, so records buffered before this call may
        // already be in the file when it is deleted.
        executor.execute(task);
    }

    public void flush() {
        FlushTask task = new FlushTask();
        executor.execute(task);
    }

    public void setMaxFileSize(long maxFileSize) {
        this.maxFileSize = maxFileSize;
    }

    public void setMaxBufferedRecords(int maxBufferedRecords) {
        // A value of 1 or less makes every write flush inline, because the size after add is never
        // below it.
        this.maxBufferedRecords = maxBufferedRecords;
    }

    /**
     * Delay in milliseconds before a buffered batch is flushed. The default of 60000 is one
     * minute.
     */
    public void setFlushDelay(long flushDelayMillis) {
        this.flushDelayMillis = flushDelayMillis;
    }

    public void verbose(String tag, String console) {
        enqueue(VERBOSE_LEVEL, tag, console, null);
    }

    public void verbose(String tag, String console, Throwable throwable) {
        enqueue(VERBOSE_LEVEL, tag, console, throwable);
    }

    public void debug(String tag, String console) {
        enqueue(DEBUG_LEVEL, tag, console, null);
    }

    public void debug(String tag, String console, Throwable throwable) {
        enqueue(DEBUG_LEVEL, tag, console, throwable);
    }

    public void info(String tag, String console) {
        enqueue(INFO_LEVEL, tag, console, null);
    }

    public void info(String tag, String console, Throwable throwable) {
        enqueue(INFO_LEVEL, tag, console, throwable);
    }

    public void warn(String tag, String console) {
        enqueue(WARN_LEVEL, tag, console, null);
    }

    public void warn(String tag, String console, Throwable throwable) {
        enqueue(WARN_LEVEL, tag, console, throwable);
    }

    public void error(String tag, String console) {
        enqueue(ERROR_LEVEL, tag, console, null);
    }

    public void error(String tag, String console, Throwable throwable) {
        enqueue(ERROR_LEVEL, tag, console, throwable);
    }

    /**
     * The record's timestamp is taken here on the caller's thread, not when the executor runs the
     * task.
     */
    private void enqueue(String logLevel, String tag, String console, Throwable throwable) {
        if (enabled) {
            WriteTask task = new WriteTask(logLevel, tag, console, throwable);
            executor.execute(task);
        }
    }

    private static class LogRecord {
        private long timeMillis;
        private String tag;
        private String message;
        private String detail;
        private Throwable throwable;

        /**
         * WriteTask passes the level as tag, the caller's tag as message and the caller's text as
         * detail, so the written line puts them in that order.
         */
        LogRecord(String tag, String message, String detail, Throwable throwable) {
            this.timeMillis = System.currentTimeMillis();
            this.tag = tag;
            this.message = message;
            this.detail = detail;
            this.throwable = throwable;
        }
    }

    private class FlushTask implements Runnable {
        public void run() {
            // Snapshot of the count. Only these entries are written, then the whole list is
            // cleared.
            int len = pendingRecords.size();
            if (len <= 0) {
                return;
            }
            PrintWriter pw = null;
            try {
                long fileLength = logFile.length();
                // append while below the size limit, otherwise start the file over
                pw = new PrintWriter(
                        new FileOutputStream(logFile, fileLength < maxFileSize));
                // A new formatter is made on each flush, so no SimpleDateFormat is shared between
                // threads.
                SimpleDateFormat format = new SimpleDateFormat(
                        StringLookup.lookup("", ""), Locale.CHINA);
                for (int i = 0; i < len; i++) {
                    LogRecord record = pendingRecords.get(i);
                    String time = format.format(new Date(record.timeMillis));
                    int pid = android.os.Process.myPid();
                    pw.write(time + " " + pid + StringLookup.lookup("", "")
                            + processTag + " " + record.tag + StringLookup.lookup("", "")
                            + record.message + StringLookup.lookup("", "")
                            + record.detail);
                    pw.write("\n");
                    if (record.throwable != null) {
                        record.throwable.printStackTrace(pw);
                    }
                    pw.flush();
                }
                // Skipped if a write throws, so the records stay buffered and are tried again on
                // the next flush.
                pendingRecords.clear();
            } catch (Exception e) {
            } finally {
                if (pw != null) {
                    pw.close();
                }
            }
        }
    }

    private class DeleteFileTask implements Runnable {
        public void run() {
            // Only a regular file is deleted. A missing path or a directory is left alone.
            if (logFile != null && logFile.exists() && logFile.isFile()) {
                try {
                    if (!logFile.delete()) {
                        System.out.println(StringLookup.lookup("", ""));
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    private class WriteTask implements Runnable {

        private LogRecord record;

        WriteTask(String logLevel, String tag, String console, Throwable throwable) {
            record = new LogRecord(logLevel, tag, console, throwable);
        }

        public void run() {
            boolean success = true;
            if (logFile == null) {
                success = false;
            } else {
                // A directory or other non-file at the path counts as failure and turns the logger
                // off.
                if (logFile.exists() && !logFile.isFile()) {
                    success = false;
                } else {
                    try {
                        if (!logFile.exists()) {
                            // createNewFile returns false if the file already exists. The exists()
                            // check before it means false here is treated as a real failure.
                            if (!logFile.createNewFile()) {
                                success = false;
                            }
                        }
                    } catch (Exception e) {
                        success = false;
                    }
                }
            }
            if (!success) {
                enabled = false;
            }
            if (!enabled) {
                return;
            }
            // Runs on the executor thread, so adds and flushes from this instance never overlap.
            pendingRecords.add(record);
            // With the default 32, records 1 to 31 only schedule a flush, and the 32nd makes the
            // size 32 and flushes inline.
            if (pendingRecords.size() < maxBufferedRecords) {
                // Created lazily and static, so it is bound to whichever instance first reaches
                // this line.
                if (flushHandler == null) {
                    flushHandler = new FlushHandler(FileLogger.this);
                }
                // Keeps one pending timer per batch. Later records do not push the deadline back.
                if (!flushHandler.hasMessages(MSG_FLUSH)) {
                    Message msg = flushHandler.obtainMessage(MSG_FLUSH);
                    flushHandler.sendMessageDelayed(msg, flushDelayMillis);
                }
                return;
            }
            if (flushHandler != null) {
                // The batch is about to be written, so a pending timed flush would find an empty
                // list.
                flushHandler.removeMessages(MSG_FLUSH);
            }
            FlushTask task = new FlushTask();
            task.run();
        }
    }

    /**
     * Runs on the main looper but only hands off to flush(), so file I/O stays on the executor.
     * The weak reference lets the logger be collected while a message is pending.
     */
    private static class FlushHandler extends Handler {

        private WeakReference<FileLogger> ownerRef;

        FlushHandler(FileLogger owner) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<FileLogger>(owner);
        }

        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_FLUSH) {
                FileLogger ref = ownerRef.get();
                if (ref != null) {
                    ref.flush();
                }
            } else {
                super.handleMessage(msg);
            }
        }

    }

}
