// Stand-in for the oplus logger core's writer: it drains the queue into one plain text file a day (the core's
// encrypted format is not rebuilt).
package com.oplus.log.core;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class LogWorker {
    private final LogQueue queue;
    private final String prefix;
    final List<LogTask.Listener> listeners = new CopyOnWriteArrayList<>();
    LogStatusListener statusListener;

    LogWorker(LogQueue queue, String prefix) {
        this.queue = queue;
        this.prefix = prefix;
    }

    public synchronized void wakeUp() {
        LogTask task;
        while ((task = queue.cache.poll()) != null) {
            if (task.type == LogTask.Type.WRITE && task.record != null) {
                write(task.record);
            }
        }
    }

    public void flush() {
        wakeUp();
    }

    private void write(LogRecord record) {
        File dir = new File(queue.path);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            status("no log directory", 5);
            return;
        }
        String day = new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(record.time));
        File file = new File(dir, prefix + "_" + day + ".log");
        try (Writer out = new FileWriter(file, true)) {
            out.write(record.time + " " + record.level + " " + record.threadName + " " + record.tag + ": "
                    + record.message + "\n");
        } catch (IOException e) {
            status(e.toString(), 5);
            return;
        }
        for (LogTask.Listener listener : listeners) {
            listener.onWritten(record);
        }
    }

    private void status(String msg, int level) {
        LogStatusListener listener = statusListener;
        if (listener != null) {
            listener.onStatus(msg, level);
        }
    }
}
