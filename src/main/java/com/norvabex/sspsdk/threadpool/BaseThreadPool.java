package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.log.Logger2;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseThreadPool {

    protected static int cpuCount = Runtime.getRuntime().availableProcessors();

    protected int coreSize = Math.max(2, Math.min(cpuCount - 1, 4));
    protected int maxSize = 2 * cpuCount + 1;
    protected long keepAliveSeconds = 30;
    protected TimeUnit timeUnit = TimeUnit.SECONDS;
    protected BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<>((int) Math.pow(2, 11));
    protected RejectedExecutionHandler rejectHandler =
            new ThreadPoolExecutor.DiscardPolicy();
    protected ThreadFactory threadFactory =
            new NamedThreadFactory(StringLookup.lookup("", ""));
    protected boolean allowCoreTimeout = true;
    ThreadPoolExecutor executor;

    public BaseThreadPool() {
        configure();
        executor = new ThreadPoolExecutor(coreSize, maxSize, keepAliveSeconds, timeUnit,
                workQueue, threadFactory, rejectHandler);
        executor.allowCoreThreadTimeOut(allowCoreTimeout);
    }

    /**
     * Returns the thread number in the pool.
     *
     * @return the poolSize.
     */
    public int getPoolSize() {
        return executor.getPoolSize();
    }

    /**
     * Executes the {@code command} in a pool thread.
     * Exceptions thrown while submitting are ignored.
     *
     * @param command the task to execute
     */
    public void execute(@NonNull Runnable command) {
        try {
            if (Logger2.isDebugLevel()) {
                PoolMonitorTask monitorTask = new PoolMonitorTask(this, command);
                executor.execute(monitorTask);
            } else {
                executor.execute(command);
            }
        } catch (Exception ex) {}
    }

    /**
     * Configures the threadpool with specific parameters such as core size,
     * max size, queue workQueue, reject handler and keepAliveSeconds and so on.
     */
    public abstract void configure();
}
