/*
 * Lazily builds one shared thread pool on the first call to b(). The method is synchronized, so
 * concurrent first callers get the same instance. With zero core threads, no thread limit and a
 * SynchronousQueue, each task goes to an idle thread or a new non-daemon one, and idle threads
 * exit after one second.
 */
package com.alibaba.sdk.android.httpdns.d;

import app.strings.StringLookup;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

final class a {
    private final ThreadFactory b_4 = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread result = new Thread(r, StringLookup.get("", ""));
            result.setDaemon(false);
            return result;
        }
    };

    private ExecutorService b;

    synchronized ExecutorService b() {
        if (b == null) {
            b =  new ThreadPoolExecutor(0, Integer.MAX_VALUE,1L, TimeUnit.SECONDS,
                    new SynchronousQueue<Runnable>(), b_4);
        }

        return b;
    }
}
