/*
 * Wraps a single-thread pool whose queue holds at most 2000 pending tasks, so log work runs one
 * task at a time, in submission order, off the caller's thread. When the queue is full the pool
 * hands the task to LogRejectedHandler. Any Throwable from execute is discarded, so posting never
 * throws to the caller.
 */
package com.ixtavio.cmn.logging;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.crash.LogRejectedHandler;
import com.ixtavio.cmn.an.crash.NamedThreadFactory;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LogExecutor {
    private BlockingQueue<Runnable> workQueue;
    private ThreadPoolExecutor threadPool;
    private int queueCapacity;


    public LogExecutor() {
        DebugConfig.isEnabled();

        this.queueCapacity = 2000;
        this.workQueue = new LinkedBlockingQueue<>(this.queueCapacity);
        // Core and maximum size of 1 keep at most one worker thread running tasks.
        this.threadPool = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, this.workQueue, new NamedThreadFactory(StringLookup.lookup("", "")), new LogRejectedHandler());
    }

    public void execute(Runnable runnable) {
        try {
            this.threadPool.execute(runnable);
        } catch (Throwable e) {
        }

    }
}
