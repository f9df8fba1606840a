/*
 * Provides a lazily created singleton that runs Runnables on one of two executors: a pool with 2
 * core and 5 maximum threads, or a single thread, each fed by an unbounded LinkedBlockingQueue.
 * Once a custom ExecutorService is set, every later submission goes to it instead, and any
 * built-in executors already created are drained and shut down by a task submitted to that custom
 * executor. Threads come from NamedThreadFactory as numbered, non-daemon, maximum-priority
 * threads. Submission failures are printed, not thrown.
 */
package com.bytedance.sdk.openadsdk.executor;

import app.strings.StringLookup;

import com.bytedance.sdk.openadsdk.api.Logger;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Description: <默认线程池管理类><br/>
 */
public final class ExecutorManager {
    /**
     * Volatile so that double-checked locking in getInstance publishes a fully constructed object.
     */
    private static volatile ExecutorManager instance;
    private volatile ThreadPoolExecutor poolExecutor;
    private volatile ThreadPoolExecutor singleExecutor;
    private volatile ExecutorService customExecutor;

    private ExecutorManager() {
    }

    private ExecutorService createPoolExecutor() {
        if (poolExecutor == null) {
            // With an unbounded queue, ThreadPoolExecutor adds threads past the core size only
            // when a queue offer fails, which this queue does not do, so tasks run on at most two
            // threads.
            poolExecutor = new ThreadPoolExecutor(2, 5, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory());
        }
        return poolExecutor;
    }

    public static ExecutorManager getInstance() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating an instance.
        if (instance == null) {
            synchronized (ExecutorManager.class) {
                if (instance == null) {
                    instance = new ExecutorManager();
                }
            }
        }
        return instance;
    }

    private ExecutorService createSingleExecutor() {
        if (singleExecutor == null) {
            singleExecutor = new ThreadPoolExecutor(1, 1, 0L,
                    TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                    new NamedThreadFactory(StringLookup.lookup("", "")));
        }
        return singleExecutor;
    }

    /**
     * A null command is ignored, and any Throwable from obtaining or executing, such as a
     * rejection after shutdown, is printed and swallowed.
     */
    public void executeOnPool(Runnable command) {
        if (command == null) {
            return;
        }
        try {
            ExecutorService executor = obtainExecutor(false);
            executor.execute(command);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Runs on the custom executor so the caller does not wait for draining. The single executor is
     * handled before the pool, and each field is cleared even if its shutdown threw.
     */
    private void shutdownAll(final ExecutorService customExecutor) {
        customExecutor.execute(new Runnable() {
            @Override
            public void run() {
                if (singleExecutor != null) {
                    try {
                        shutdownGracefully(singleExecutor);
                        Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    } catch (Throwable error) {
                        Logger.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), error);
                    }
                    singleExecutor = null;
                }
                if (poolExecutor != null) {
                    try {
                        shutdownGracefully(poolExecutor);
                        Logger.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
                    } catch (Throwable error) {
                        Logger.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), error);
                    }
                    poolExecutor = null;
                }
            }
        });
    }

    public void executeOnSingleThread(Runnable command) {
        if (command == null) {
            return;
        }
        try {
            ExecutorService executor = obtainExecutor(true);
            executor.execute(command);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * A custom executor takes precedence for both kinds of work. For example, after
     * setCustomExecutor(e), executeOnSingleThread and executeOnPool both submit to e, so
     * single-thread ordering holds only if e provides it.
     */
    private ExecutorService obtainExecutor(boolean isSingleThread) {
        if (customExecutor == null) {
            return isSingleThread ? createSingleExecutor() : createPoolExecutor();
        }
        return customExecutor;
    }

    /**
     * A null executor is ignored. Shutdown is scheduled only when at least one built-in executor
     * was already created.
     */
    public void setCustomExecutor(ExecutorService executor) {
        if (executor != null) {
            customExecutor = executor;
            if (poolExecutor != null || singleExecutor != null) {
                shutdownAll(executor);
            }
        }
    }

    /**
     * Shortens keep-alive to 1 ms and lets core threads time out so idle threads exit. It then
     * checks every 100 ms, ignoring interrupts, until the queue is empty and no task is active,
     * and only then calls shutdown.
     */
    private void shutdownGracefully(ThreadPoolExecutor executor) {
        executor.setKeepAliveTime(1, TimeUnit.MILLISECONDS);
        executor.allowCoreThreadTimeOut(true);
        //wait all task done
        do {
            try {
                Thread.sleep(100);
            } catch (InterruptedException ignored) {
            }
        } while (executor.getQueue().size() > 0 || executor.getActiveCount() != 0);
        executor.shutdown();
    }

    /**
     * Builds each thread name from a prefix, a looked-up separator and a counter starting at 1, so
     * the third thread created by one factory ends in 3.
     */
    public static class NamedThreadFactory implements ThreadFactory {
        private final AtomicInteger threadCounter;

        private final ThreadGroup threadGroup;
        private final String threadNamePrefix;

        NamedThreadFactory() {
            threadCounter = new AtomicInteger(1);
            threadGroup = new ThreadGroup(StringLookup.lookup("", ""));
            threadNamePrefix = StringLookup.lookup("", "");
        }

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(threadGroup, runnable, threadNamePrefix + StringLookup.lookup("", "") + threadCounter.getAndIncrement(), 0);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // forced here to non-daemon and maximum priority.
            if (thread.isDaemon()) {
                thread.setDaemon(false);
            }

            if (thread.getPriority() != Thread.MAX_PRIORITY) {
                thread.setPriority(Thread.MAX_PRIORITY);
            }
            return thread;
        }

        /**
         * The prefix combines a looked-up string with namePrefix, which is how the single-thread
         * executor's threads get distinct names.
         */
        NamedThreadFactory(String namePrefix) {
            threadCounter = new AtomicInteger(1);
            threadGroup = new ThreadGroup(StringLookup.lookup("", ""));
            threadNamePrefix = StringLookup.lookup("", "") + namePrefix;
        }
    }
}
