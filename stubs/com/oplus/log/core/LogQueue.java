// Stand-in for the oplus logger core's write queue (called members only).
package com.oplus.log.core;

import java.util.concurrent.ConcurrentLinkedQueue;

public class LogQueue {
    public final ConcurrentLinkedQueue<LogTask> cache = new ConcurrentLinkedQueue<>();
    public final int maxSize;
    public final String path;
    public LogWorker worker;

    LogQueue(String path, int maxSize) {
        this.path = path;
        this.maxSize = maxSize;
    }
}
