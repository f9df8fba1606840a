// Stand-in for the oplus logger's file sink: records go through the core's queue into its log files.
package com.oplus.log.writer;

import com.oplus.log.archive.ArchiveTask;
import com.oplus.log.archive.LogCallback;
import com.oplus.log.core.CoreConfig;
import com.oplus.log.core.LogCore;
import com.oplus.log.core.LogRecord;
import com.oplus.log.core.LogTask;
import com.oplus.log.sink.LogSink;

public class CoreLogger implements LogSink {
    private final LogCore core = new LogCore();
    private volatile boolean started = true;

    public CoreLogger(CoreConfig config) {
        core.init(config);
    }

    public void start() {
        started = true;
    }

    public void stop(Runnable onStopped) {
        started = false;
        core.queue.worker.flush();
        if (onStopped != null) {
            onStopped.run();
        }
    }

    @Override
    public void log(String tag, String msg, long time, int level) {
        if (!started || msg == null || core.queue.cache.size() >= core.queue.maxSize) {
            return;
        }
        LogRecord record = new LogRecord();
        record.tag = tag;
        record.message = msg;
        record.level = (byte) level;
        record.time = time;
        record.threadId = Thread.currentThread().getId();
        record.threadName = Thread.currentThread().getName();
        LogTask task = new LogTask();
        task.type = LogTask.Type.WRITE;
        task.record = record;
        core.queue.cache.add(task);
        core.queue.worker.wakeUp();
    }

    @Override
    public void prepare() {
        core.queue.worker.flush();
    }

    @Override
    public void submit(ArchiveTask task) {
        prepare();
        task.run(new LogCallback() {
        });
    }
}
