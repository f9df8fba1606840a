/*
 * Creates threads named from the given name, a looked-up separator and a counter that starts at 1.
 * Each thread gets CrashHandler as its uncaught-exception handler and normal priority.
 */
package com.ixtavio.cmn.an.threadpool2;

import app.strings.StringLookup;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <p>线程工厂，线程名由前缀加序号组成</p>
 */
public class NamedThreadFactory implements ThreadFactory {
    private String namePrefix;
    /**
     * Atomic so that concurrent newThread calls still get distinct numbers.
     */
    private AtomicInteger threadNumber;

    public NamedThreadFactory(String name) {
        this.namePrefix = name + StringLookup.lookup("", "");
        threadNumber = new AtomicInteger(0);
    }

    @Override
    public Thread newThread(Runnable r) {
        // incrementAndGet on a counter starting at 0 makes the first thread number 1, the next 2,
        // and so on.
        Thread thread = new Thread(r, namePrefix + threadNumber.incrementAndGet());
        thread.setUncaughtExceptionHandler(CrashHandler.getInstance());
        thread.setPriority(Thread.NORM_PRIORITY);

        return thread;
    }
}
