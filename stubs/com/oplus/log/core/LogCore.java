// Stand-in for the oplus logger core (called members only): a queue and the worker that writes it out.
package com.oplus.log.core;

public class LogCore {
    public LogQueue queue;

    public void init(CoreConfig config) {
        String dir = config.directory == null ? "" : config.directory;
        String prefix = config.prefix == null ? "" : config.prefix;
        queue = new LogQueue(dir, 1000);
        queue.worker = new LogWorker(queue, prefix);
    }

    public void setStatusListener(LogStatusListener listener) {
        queue.worker.statusListener = listener;
    }

    public void addListener(LogTask.Listener listener) {
        queue.worker.listeners.add(listener);
    }
}
