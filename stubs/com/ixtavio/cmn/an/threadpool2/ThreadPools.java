// Stand-in for the SDK's default executors that ExecutorConfig and TaskExecutor fall back on.
package com.ixtavio.cmn.an.threadpool2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

final class ThreadPools {
    private static final ExecutorService COMMON = Executors.newFixedThreadPool(4, new NamedThreadFactory("common"));
    private static final ExecutorService IO = Executors.newCachedThreadPool(new NamedThreadFactory("io"));
    private static final ExecutorService NET = Executors.newFixedThreadPool(4, new NamedThreadFactory("net"));
    private static final ExecutorService SINGLE = Executors.newSingleThreadExecutor(new NamedThreadFactory("single"));
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(new NamedThreadFactory("serial"));
    private static final ScheduledExecutorService SCHEDULED =
            Executors.newScheduledThreadPool(1, new NamedThreadFactory("scheduled"));

    private ThreadPools() {
    }

    static ExecutorService getCommonExecutor() {
        return COMMON;
    }

    static ExecutorService getIoExecutor() {
        return IO;
    }

    static ExecutorService getNetExecutor() {
        return NET;
    }

    static ExecutorService getSingleExecutor() {
        return SINGLE;
    }

    static ExecutorService getSerialExecutor() {
        return SERIAL;
    }

    static ScheduledExecutorService getScheduledExecutor() {
        return SCHEDULED;
    }
}
