/*
 * Holds three shared TaskExecutors, each built on first use inside a nested holder class: a
 * CPU-sized pool, a one-thread pool and a cached pool that passes overflow to a second pool made
 * on demand. Getters copy the holder's instance into a static field. The execute helpers submit to
 * a pool and log any exception thrown at submission, except executeSingle, which lets it
 * propagate.
 */
package com.ixtavio.cmn.an.threadpool;

import app.strings.StringLookup;

import com.ixtavio.cmn.an.log.LogTool;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 共享线程池的获取与任务提交
 */
public class ThreadPoolManager {

    private static TaskExecutor cpuExecutor, singleExecutor, cachedExecutor;

    /** 缓存线程池：核心2、最大20，饱和时转交溢出线程池 */
    public static TaskExecutor getCachedExecutor(){
        // The JVM initializes CachedPoolHolder once on first access, so two threads racing to fill
        // the field still store the same instance.
        return cachedExecutor == null ? (cachedExecutor = CachedPoolHolder.primaryExecutor) : cachedExecutor;
    }
    public static void executeCachedChecked(Runnable r){
        try {
            // Catches only exceptions raised while submitting; failures inside the task are caught
            // by CallbackTask on the pool thread.
            getCachedExecutor().execute(r);
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }
    public static void executeCachedSafely(Runnable r){
        try {
            getCachedExecutor().execute(r);
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }
    public static void executeCachedOrDiscard(Runnable r){
        try {
            getCachedExecutor().execute(r);
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * 在单线程池中执行，异常不捕获
     */
    public static void executeSingle(Runnable r) {
        getSingleExecutor().execute(r);
    }

    /** 仅一条线程的Executor：任务异步串行执行 */
    public static TaskExecutor getSingleExecutor(){
        return singleExecutor == null ? (singleExecutor = SinglePoolHolder.executor) : singleExecutor;
    }

    /** 按CPU核数配置线程数的Executor */
    public static TaskExecutor getCpuExecutor(){
        return cpuExecutor == null ? (cpuExecutor = CpuPoolHolder.executor) : cpuExecutor;
    }
    public static void executeCpuSafely(Runnable r){
        try {
            getCpuExecutor().execute(r);
        } catch (Exception e) {
            LogTool.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        }
    }

    /**
     * 核心线程数在2到4之间，最大线程数为CPU核数*2+1
     */
    private static final class CpuPoolHolder {
        private static final int cpuCount = Runtime.getRuntime().availableProcessors();
        /**
         * With 8 cores, core = max(2, min(7, 4)) = 4 and max = 17; with 2 cores, core = 2 and max
         * = 5.
         */
        private static final int corePoolSize = Math.max(2, Math.min(cpuCount - 1, 4));
        private static final int maxPoolSize = cpuCount * 2 + 1;
        /**
         * Keeps the default 128-slot queue, so threads beyond the core count start only once 128
         * tasks are waiting.
         */
        static final TaskExecutor executor =  new TaskExecutor.Builder()
                .setCorePoolSize(corePoolSize).setMaxPoolSize(maxPoolSize).setKeepAliveTime(30 * 1000).setThreadName(StringLookup.lookup("", "")).build();
    }

    private static final class SinglePoolHolder {
        /**
         * One thread plus the default 128-slot queue runs tasks in submission order; a task
         * arriving while 128 wait is discarded.
         */
        static final TaskExecutor executor = new TaskExecutor.Builder()
                .setCorePoolSize(1).setMaxPoolSize(1).setThreadName(StringLookup.lookup("", "")).build();
    }





    private static final class CachedPoolHolder {
        /**
         * A SynchronousQueue holds nothing, so each task needs an idle or new thread. Once 20
         * threads are busy, the task is rejected at once and goes to the handler below.
         */
        static final TaskExecutor primaryExecutor = new TaskExecutor.Builder()
                .setCorePoolSize(2).setMaxPoolSize(20).setKeepAliveTime(3 * 1000).setQueue(new SynchronousQueue<Runnable>())
                .setThreadName(StringLookup.lookup("", "")).build();
        static TaskExecutor overflowExecutor;
        static {
            primaryExecutor.setRejectedExecutionHandler(new RejectedExecutionHandler() {
                @Override
                public void rejectedExecution(Runnable r, ThreadPoolExecutor e) {
                    // Locks the single handler instance so that concurrent rejections create just
                    // one overflow pool.
                    synchronized (this){
                        if (overflowExecutor == null){
                            // Five threads with an unbounded queue, so overflow tasks wait here
                            // instead of being dropped.
                            overflowExecutor = new TaskExecutor.Builder().setCorePoolSize(5).setMaxPoolSize(5)
                                    .setKeepAliveTime(3 * 1000).setQueue(new LinkedBlockingQueue<Runnable>())
                                    .setThreadName(StringLookup.lookup("", "")).build();
                            overflowExecutor.allowCoreThreadTimeOut(true); // 允许空闲的核心线程被回收
                        }
                    }
                    overflowExecutor.execute(r); // 主线程池饱和时转交溢出线程池
                }
            });
        }
    }


}
