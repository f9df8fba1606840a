/*
 * Creates pool threads named from a per-factory prefix, a factory number from a process-wide
 * counter and a per-factory thread count, each non-daemon with a range-checked priority.
 */
package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {

    private static final AtomicInteger globalCounter = new AtomicInteger(1);
    private final AtomicInteger threadCounter = new AtomicInteger(1);

    private String namePrefix;
    private int priority;

    public NamedThreadFactory(String namePrefix) {
        this(namePrefix, Thread.NORM_PRIORITY);
    }

    public NamedThreadFactory(String namePrefix, int priority) {
        this.namePrefix = namePrefix;
        this.priority = priority;
        // globalCounter gives each factory a distinct number at construction, so factories built
        // with the same prefix still produce distinct thread names.
        this.namePrefix += StringLookup.lookup("", "")
                + globalCounter.getAndIncrement() + StringLookup.lookup("", "");
    }

    @Override
    public Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable,
                StringLookup.lookup("", "") + namePrefix + threadCounter.getAndIncrement());

        // A new thread inherits daemon status from the thread creating it, so this forces pool
        // threads to be non-daemon.
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }

        int priority = this.priority;
        // Priorities outside MIN_PRIORITY..MAX_PRIORITY fall back to NORM_PRIORITY, because
        // Thread.setPriority throws IllegalArgumentException for them.
        if (priority > Thread.MAX_PRIORITY || priority < Thread.MIN_PRIORITY) {
            priority = Thread.NORM_PRIORITY;
        }
        thread.setPriority(priority);

        return thread;
    }

}
