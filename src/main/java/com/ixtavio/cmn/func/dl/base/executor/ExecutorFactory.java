/*
 * Builds the executors this download code runs on: a main-thread executor, a fixed-size pool
 * ordered by a priority queue, an unbounded hand-off pool, and the shared CPU pool. The size of
 * the priority pool comes from the public threadCount field, which must be set before
 * newCachedThreadPool is called to take effect.
 */
package com.ixtavio.cmn.func.dl.base.executor;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.threadpool.TaskExecutor;
import com.ixtavio.cmn.an.threadpool.ThreadPoolManager;
import com.ixtavio.cmn.func.dl.base.crash.ThreadFactoryImpl;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ExecutorFactory implements NetRequest {
    public int threadCount = 1;

    @Override
    public final Executor newSerialExecutor() {
        return new MainThreadExecutor();
    }

    @Override
    public final ThreadPoolExecutor newCachedThreadPool() {
        // A zero or negative count is reset to 1 so the pool has at least one thread.
        if (this.threadCount <= 0) {
            this.threadCount = 1;
        }
        int count = this.threadCount;
        // Core and max sizes are equal and the queue is unbounded, so the pool never grows past
        // threadCount; PriorityBlockingQueue orders queued tasks by their natural ordering.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(count,
                count, 30000L, TimeUnit.MILLISECONDS, new PriorityBlockingQueue(), new ThreadFactoryImpl(StringLookup.decode("", "")));
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        return threadPoolExecutor;
    }

    @Override
    public final ThreadPoolExecutor newSynchronousPool() {
        // A core size of zero with a SynchronousQueue hands each task directly to a thread,
        // creating a new one whenever no idle thread is free.
        return new TaskExecutor.Builder().setMaxPoolSize(Integer.MAX_VALUE).setCorePoolSize(0).setThreadName(StringLookup.decode("", "")).setKeepAliveTime(30000).setQueue(new SynchronousQueue()).build();
    }

    @Override
    public final ThreadPoolExecutor newDefaultPool() {
        return ThreadPoolManager.getCpuExecutor();
    }

}
