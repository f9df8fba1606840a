// Stand-in for the download engine's thread factory: named threads that report crashes to its CrashHandler.
package com.ixtavio.cmn.func.dl.base.crash;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadFactoryImpl implements ThreadFactory {
    private final AtomicInteger count = new AtomicInteger();
    private final String name;

    public ThreadFactoryImpl(String name) {
        this.name = name;
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread thread = new Thread(r, name + count.incrementAndGet());
        thread.setUncaughtExceptionHandler(CrashHandler.getInstance());
        return thread;
    }
}
