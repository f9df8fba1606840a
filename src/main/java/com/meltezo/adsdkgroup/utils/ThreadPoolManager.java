/*
 * Lazily builds one process-wide manager. Its no-argument constructor creates a single-thread
 * pool, an IO pool, a main-thread executor and a scheduled pool, and hands all four to the
 * four-argument constructor. Only the IO pool is kept and exposed through getIoExecutor; the other
 * three are passed in but not stored. getInstance uses double-checked locking on the class, and
 * the volatile field ensures other threads see a fully built instance.
 */
package com.meltezo.adsdkgroup.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.strings.StringLookup;

public class ThreadPoolManager {
    // 单例实例
    private static volatile ThreadPoolManager instance;
    // IO线程池
    private final ExecutorService ioExecutor;

    // 创建单线程池
    private static ExecutorService createSingleThreadPool() {
        // One worker with no idle timeout and a queue of 20 slots. While the worker runs and 20
        // tasks wait, a 22nd submission goes to the handler below. That task is only logged and
        // dropped; no exception is thrown.
        return new ThreadPoolExecutor(
                1, 1, 0L, TimeUnit.MILLISECONDS,
                new ArrayBlockingQueue<Runnable>(20),
                new ThreadFactory() {

                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, StringLookup.lookup("", ""));

                    }
                },
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Log.e(StringLookup.lookup("", ""), StringLookup.lookup("",""));

                    }
                }
        );
    }

    // 创建IO线程池
    private static ExecutorService createIoThreadPool() {
        // Core and maximum size are equal, so the pool never goes above 8 threads. The 3-second
        // keep-alive applies only to threads beyond core size, so by default the core threads stay
        // alive.
        int corePoolSize = 8;
        int maximumPoolSize = corePoolSize;
        long keepAliveTime = 3L;

        // Once 8 threads are busy and 300 tasks are queued, DiscardOldestPolicy drops the oldest
        // waiting task and retries the new submission.
        return new ThreadPoolExecutor(
                corePoolSize,
                maximumPoolSize,
                keepAliveTime,
                TimeUnit.SECONDS,
                new ArrayBlockingQueue<>(300),
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, StringLookup.lookup("", ""));
                    }
                },
                new ThreadPoolExecutor.DiscardOldestPolicy()
        );
    }

    private static ScheduledExecutorService createScheduledPool() {
        // Runs 16 core threads over an unbounded delay queue, so the rejection handler mainly
        // fires for tasks submitted after shutdown.
        return new ScheduledThreadPoolExecutor(
                16,
                new ThreadFactory() {
                    @Override
                    public Thread newThread(Runnable r) {
                        return new Thread(r, StringLookup.lookup("", ""));
                    }
                },
                new RejectedExecutionHandler() {
                    @Override
                    public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
                        Log.e(StringLookup.lookup("", ""), StringLookup.lookup("",""));
                    }
                }
        );
    }

    // 获取单例实例
    public static ThreadPoolManager getInstance() {
        // The first null check avoids locking once the instance exists. The second check, inside
        // the lock, stops two threads that both saw null from creating two managers.
        if (instance == null) {
            synchronized (ThreadPoolManager.class) {
                if (instance == null) {
                    instance = new ThreadPoolManager();
                }
            }
        }
        return instance;
    }

    // 构造方法 - 只保留IO线程池
    public ThreadPoolManager( ExecutorService singleExecutor,
                             ExecutorService ioExecutor,
                             Executor mainExecutor,
                             ScheduledExecutorService scheduledExecutor) {

        this.ioExecutor = ioExecutor;
    }

    private static class MainThreadExecutor implements Executor {
        /**
         * The Handler is bound to the main looper when the executor is built, so commands run on
         * the main thread in post order, whatever thread calls execute.
         */
        private final Handler mainHandler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(@NonNull Runnable command) {
            mainHandler.post(command);
        }
    }

    // ==================== 对外接口 ====================
    // 获取IO线程池
    public ExecutorService getIoExecutor() {
        return ioExecutor;
    }

    /**
     * Every call builds four new executors, so calling it directly bypasses the singleton and adds
     * pools whose threads start as tasks arrive.
     */
    public ThreadPoolManager() {
        this(
                createSingleThreadPool(),
                createIoThreadPool(),
                new MainThreadExecutor(),
                createScheduledPool()
        );
    }
}
