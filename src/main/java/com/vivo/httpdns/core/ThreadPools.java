/*
 * Makes a thread pool that grows with demand, plus a thread factory that gives each thread the
 * same name and daemon flag.
 */
package com.vivo.httpdns.core;

import app.strings.StringLookup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

class ThreadPools {
    public synchronized static ExecutorService newCachedThreadPool() {
        // With zero core threads and a SynchronousQueue, each task goes straight to a thread. A
        // new thread is created whenever none is idle, with no upper limit. Idle threads end after
        // 60 seconds.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), createThreadFactory(StringLookup.lookup("httpdns_ThreadPools_", "ae6b261"), false));
        return executor;
    }

    /**
     * Every thread from this factory gets the same name, so threads can't be told apart by name.
     */
    static ThreadFactory createThreadFactory(final String name, final boolean daemon) {

        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                final Thread result = new Thread(runnable, name);
                result.setDaemon(daemon);
                return result;
            }
        };
    }
}
