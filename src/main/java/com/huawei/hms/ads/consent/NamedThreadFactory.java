/*
 * Makes threads in the constructing thread's group, named by a prefix plus a counter that starts
 * at 1. Each thread is forced to be non-daemon and to have the configured priority.
 */
package com.huawei.hms.ads.consent;

import app.strings.StringLookup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 线程工厂。
 */
public class NamedThreadFactory implements ThreadFactory {

    private final ThreadGroup group;

    private final int priority;

    private final AtomicInteger threadCounter;

    private final String namePrefix;

    public NamedThreadFactory(String str) {
        // Default priority 5 equals Thread.NORM_PRIORITY.
        this(str,5);
    }

    public NamedThreadFactory(String str,int i) {
        this.threadCounter = new AtomicInteger(1);
        this.priority = i;
        // The group is captured once here, so new threads join the group of the thread that built
        // the factory, not the group of whoever later calls newThread.
        this.group = Thread.currentThread().getThreadGroup();
        this.namePrefix = StringLookup.lookup("","") + str + StringLookup.lookup("","");
    }

    @Override // java.util.concurrent.ThreadFactory
    public Thread newThread(Runnable runnable) {
        // getAndIncrement keeps names unique across concurrent callers; a stack size of 0 lets the
        // VM use its default.
        Thread thread = new Thread(this.group, runnable, this.namePrefix + this.threadCounter.getAndIncrement(), 0);
        if (thread.isDaemon()) {
            thread.setDaemon(false);
        }
        if (thread.getPriority() != this.priority) {
            thread.setPriority(this.priority);
        }
        return thread;
    }
}
