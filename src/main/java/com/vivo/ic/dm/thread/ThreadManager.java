/*
 * Provides one lazily created, process-wide pool plus per-name serial queues. execute hands work
 * to a pool with no queue capacity, so each task either takes an idle worker or starts a new one.
 * The post methods look up or create a named handler thread wrapped in an IdleQuitHandler. That
 * handler removes itself through removeHandler after ten idle seconds, so the next post under the
 * same name starts a fresh thread.
 */
package com.vivo.ic.dm.thread;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import com.vivo.ic.VLog;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Thread manager for dm: a cached thread pool plus named handler threads that quit when idle.
 *
 */
public class ThreadManager {

    public static final int MODE_SERIAL = 1;
    public static final int MODE_PARALLEL = 2;

    private static final String TAG = StringLookup.decode("", "");
    // Sets the amount of time an idle thread will wait for a task before terminating
    private static final int KEEP_ALIVE_SECONDS = 10;
    private static final int MAX_POOL_SIZE = Integer.MAX_VALUE;
    private static final int CORE_POOL_SIZE = 4;

    private static ThreadManager instance;
    /**
     * Names each pool worker with a running counter that starts at 1, and makes it a
     * PriorityThread so the boost switch applies to it.
     */
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger counter = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable r) {
            return new PriorityThread(r, StringLookup.decode("", "")
                    + counter.getAndIncrement());
        }
    };
    /**
     * Named queues that are currently alive; entries are added only in getHandler and removed only
     * in removeHandler, both under the instance lock.
     */
    private final ConcurrentHashMap<String, IdleQuitHandler> handlers = new ConcurrentHashMap<String, IdleQuitHandler>();
    private final ExecutorService executor;

    private ThreadManager() {
        // A SynchronousQueue holds no tasks, so with an unbounded maximum the pool grows instead
        // of queueing. Because core timeout is allowed, even the four core workers exit after ten
        // idle seconds.
        final BlockingQueue<Runnable> sPoolWorkQueue = new SynchronousQueue<>();

        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE,
                MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, sPoolWorkQueue, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        executor = threadPoolExecutor;
    }

    public synchronized static ThreadManager getInstance() {
        if (instance == null) {
            instance = new ThreadManager();
        }
        return instance;

    }

    public ExecutorService getExecutor() {
        return executor;
    }

    /**
     * Synchronized together with removeHandler, so the map check and thread creation happen as one
     * step; two first posts for the same name share one thread.
     */
    private synchronized Handler getHandler(String name) {
        Handler handler = handlers.get(name);
        if (handler == null) {

            VLog.d(TAG, StringLookup.decode("", "") + name);
            HandlerThread handlerThread = new NamedHandlerThread(name);
            // getLooper blocks until the started thread has prepared its looper, which the new
            // handler needs.
            handlerThread.start();

            handler = new IdleQuitHandler(name, handlerThread.getLooper());
            handlers.put(name, (IdleQuitHandler) handler);
        }
        return handler;
    }

    synchronized void removeHandler(String name) {

        VLog.d(TAG, StringLookup.decode("", "") + name);
        // Removing the entry before quitting the looper means any getHandler call after this point
        // creates a new thread.
        Handler handler = handlers.remove(name);
        if (handler != null && handler.getLooper() != null) {
            handler.getLooper().quit();
        }
    }

    public void post2(Runnable task, String queueName) {
        Handler handler = getHandler(queueName);
        handler.post(task);
    }

    public void postDelayed2(Runnable task, String queueName, long durationMills) {
        Handler handler = getHandler(queueName);
        handler.postDelayed(task, durationMills);
    }

    public void postWhat(Runnable task, String queueName, int what) {

        Handler handler = getHandler(queueName);
        // Replaces any pending task with the same what on this queue, so repeated calls keep only
        // the newest one.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        msg.sendToTarget();
    }
    public void postWhatDelayed(Runnable task, String queueName, int what, long delay) {

        Handler handler = getHandler(queueName);
        // Same replacement rule as postWhat, but the new task is due only after the given delay.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, task);
        msg.what = what;
        handler.sendMessageDelayed(msg, delay);
    }

    public void execute(final Runnable command) {
        executor.execute(command);
    }

}
