/*
 * Runs work for callers in two ways through a single process-wide instance. Runnables can be
 * posted to a Handler on the main Looper, either after a delay or at an absolute uptime, and
 * removed again. They can also be handed to a thread pool that is created on first use. The pool
 * keeps 3 core threads and uses a SynchronousQueue, so it starts extra threads instead of queuing
 * tasks, and it lets idle extra threads end after 30 seconds.
 */
package com.elravo.external.download.download.downloader.impl.util;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class ThreadManager {
    private volatile ExecutorService executor;
    /**
     * The Handler is bound when the singleton is built. Handler(Looper) throws when given a null
     * looper, so loading this class needs the main Looper to exist.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int CORE_POOL_SIZE = 3;
    private static final long KEEP_ALIVE_SECONDS = 30L;
    private static final ThreadManager sInstance = new ThreadManager();

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static ThreadManager getInstance() {
        return sInstance;
    }

    public void postDelayed(Runnable runnable, long delayMills) {
        mainHandler.postDelayed(runnable, delayMills);
    }

    /**
     * uptimeMillis is measured on the SystemClock.uptimeMillis() clock, not wall-clock time.
     */
    public void postAtTime(Runnable runnable, long uptimeMillis) {
        mainHandler.postAtTime(runnable, uptimeMillis);
    }

    public void execute(Runnable runnable) {
        // Double-checked creation: the lock makes sure only one pool is built, and the volatile
        // field makes the finished pool visible to threads that skip the lock.
        if (executor == null) {
            synchronized (this) {
                if (executor == null) {
                    // A SynchronousQueue holds no tasks, so each execute either reuses an idle
                    // thread or starts a new one, up to Integer.MAX_VALUE. Work never waits behind
                    // the 3 core threads.
                    executor = new ThreadPoolExecutor(CORE_POOL_SIZE, Integer.MAX_VALUE,
                            KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
                            new SynchronousQueue<Runnable>(),
                            new NamedThreadFactory());
                }
            }
        }
        executor.execute(runnable);
    }

    public void removeCallbacks(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    private static class NamedThreadFactory implements ThreadFactory {

        private final AtomicInteger threadNumber = new AtomicInteger(1);
        private final ThreadGroup group;

        /**
         * New threads join the security manager's thread group if one is installed, or otherwise
         * the group of the thread that triggered pool creation.
         */
        NamedThreadFactory() {
            SecurityManager s = System.getSecurityManager();
            group = s != null ? s.getThreadGroup() :
                    Thread.currentThread().getThreadGroup();
        }

        @Override
        public Thread newThread(Runnable r) {
            // Each name is the looked-up prefix followed by 1, 2, 3 and so on. A stack size of 0
            // lets the platform pick its default.
            Thread t = new Thread(group, r, StringLookup.lookup("", "") + threadNumber.getAndIncrement(), 0);
            return t;
        }
    }
}
