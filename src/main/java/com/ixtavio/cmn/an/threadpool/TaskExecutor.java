/*
 * Runs each submitted Runnable on a pool whose threads come from NamedThreadFactory and whose
 * default saturation handler silently drops tasks. execute takes a per-thread TaskConfig from
 * obtainTask and puts the runnable in it. It then wraps the config in a CallbackTask for the pool,
 * and clearTask resets the slot. The pool-wide success and error callbacks are copied into every
 * new config. Builder fills in defaults before calling the private constructor.
 */
package com.ixtavio.cmn.an.threadpool;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.ixtavio.cmn.an.threadpool.callback.ErrorCallback;
import com.ixtavio.cmn.an.threadpool.callback.ExecutorKind;
import com.ixtavio.cmn.an.threadpool.callback.SuccessCallback;
import com.ixtavio.cmn.an.threadpool.task.CallbackTask;
import com.ixtavio.cmn.an.threadpool.task.NamedThreadFactory;
import com.ixtavio.cmn.an.threadpool.task.TaskConfig;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 将提交的任务包装为CallbackTask执行的线程池，饱和时丢弃任务
 */
public class TaskExecutor extends ThreadPoolExecutor {

    private SuccessCallback successCallback;

    private ErrorCallback errorCallback;

    private TaskExecutor(int corePoolSize, int maxPoolSize,
                         long keepAliveTime, TimeUnit unit,
                         BlockingQueue<Runnable> workQueue,
                         int threadPriority, String threadName,
                         SuccessCallback successCallback, ErrorCallback errorCallback) {
        // DiscardPolicy drops a task without an exception once the queue is full and maxPoolSize
        // threads are busy; a later setRejectedExecutionHandler call replaces it.
        super(corePoolSize, maxPoolSize,keepAliveTime, unit, workQueue,
                new NamedThreadFactory(threadName, threadPriority), new DiscardPolicy());

        this.successCallback = successCallback;

        this.errorCallback = errorCallback;
    }


    /** 每个提交线程缓存的TaskConfig，execute后清除 */
    private ThreadLocal<TaskConfig> taskLocal = new ThreadLocal<>();

    /**
     * @see #obtainTask()
     */
    private synchronized void clearTask() {
        taskLocal.set(null);
    }

    /**
     * 创建或获取 缓存的TaskConfig
     *
     * @see TaskExecutor#clearTask()
     */
    private synchronized TaskConfig obtainTask() {
        // The ThreadLocal keeps configs of different submitting threads apart, so concurrent
        // execute calls never share one.
        TaskConfig task = taskLocal.get();
        if (task == null) {
            task = new TaskConfig();
            task.errorCallback = errorCallback;
            task.successCallback = successCallback;
            // BACKGROUND makes CallbackTask pick its background executor for result dispatch
            // rather than the inline one.
            task.executorKind = ExecutorKind.BACKGROUND;
            taskLocal.set(task);
        }
        return task;
    }

    /**
     * 执行Runnable任务
     */
    @Override
    public void execute(Runnable r) {
        TaskConfig task = obtainTask();
        task.runnable = r;
        // CallbackTask copies the config's fields in its constructor, so clearing the slot next
        // leaves the task already handed to the pool unchanged.
        super.execute(new CallbackTask(task));
        // Not reached if super.execute throws; this thread's next call then reuses the old config
        // with its runnable overwritten.
        clearTask();
    }

    /**
     * TaskExecutor 构建器
     */
    public static class Builder {

        private int corePoolSize = 3;

        private int maxPoolSize = 5;

        private int queueCapacity = 128;

        /**
         * Milliseconds, since build passes TimeUnit.MILLISECONDS: 60 * 1000 is one minute.
         */
        private int keepAliveTime = 60 * 1000;

        private String threadName = StringLookup.lookup("", "");

        private int priority = Thread.NORM_PRIORITY;

        private BlockingQueue<Runnable> queue;

        private SuccessCallback successCallback;

        private ErrorCallback errorCallback;

        public Builder setCorePoolSize(int size) {
            corePoolSize = size;
            return this;
        }

        public Builder setMaxPoolSize(int size) {
            maxPoolSize = size;
            return this;
        }

        public Builder setKeepAliveTime(int time) {
            keepAliveTime = time;
            return this;
        }

        public Builder setThreadName(String name) {
            threadName = name;
            return this;
        }

        public Builder setQueue(BlockingQueue<Runnable> workQueue) {
            queue = workQueue;
            return this;
        }

        public TaskExecutor build() {
            // Clamps priority to Thread.MIN_PRIORITY..MAX_PRIORITY (1..10), so 15 becomes 10 and 0
            // becomes 1.
            priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY, priority));
            threadName = TextUtils.isEmpty(threadName) ? StringLookup.lookup("", "") : threadName;
            // With no custom queue a 128-slot queue applies. With the defaults, 3 core threads
            // run, the next 128 tasks wait, only then threads 4 and 5 start, and further tasks are
            // discarded.
            queue = queue != null ? queue : new LinkedBlockingQueue<Runnable>(queueCapacity);

            // ThreadPoolExecutor throws IllegalArgumentException here if, for example, core size
            // exceeds max size.
            return new TaskExecutor(corePoolSize, maxPoolSize, keepAliveTime, TimeUnit.MILLISECONDS, queue,
                    priority, threadName, successCallback, errorCallback);
        }

    }

}
