/*
 * Gives static entry points for running work off or on the Android main thread, backed by three
 * lazily created executors and two Handlers. Each resource lives in its own nested holder class,
 * so it is built only on first use of that holder, and the JVM's class initialization makes that
 * creation happen once. Pool tasks run in submission order within each unbounded queue, while
 * Handler posts run on their looper's thread.
 */
package com.vivo.mobilead.util.thread;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 功能：统一管理线程池
 *
 */

public class ThreadUtils {

    /**
     * Results and exceptions come back through the returned Future; the cached pool grows a thread
     * per concurrent task and reuses idle ones.
     */
    public static <T> Future<T> submitTask(Callable<T> callable) {
        return CachedPoolHolder.pool.submit(callable);
    }
    private static class CachedPoolHolder {
        private static ExecutorService pool = Executors.newCachedThreadPool(new NamedThreadFactory(StringLookup.get("", "")));
    }

    public static void executeOnPool(Runnable runnable){
        WorkerPoolHolder.pool.execute(runnable);
    }

    /**
     * Core and max sizes are both 4 with an unbounded queue, so a fifth concurrent task waits
     * instead of spawning a thread; the 15-second keep-alive does not shrink the core threads.
     */
    private static class WorkerPoolHolder {
        private static final ThreadPoolExecutor pool =
                new ThreadPoolExecutor(4, 4, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(StringLookup.get("", "")));
    }

    /**
     * Called on the main thread, the task is queued to the 4-thread pool and this returns at once;
     * on any other thread it runs synchronously on the caller.
     */
    public static void executeOffMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            WorkerPoolHolder.pool.execute(runnable);
        } else {
            runnable.run();
        }
    }

    public static void executeOnSmallPool(Runnable runnable) {
        BackgroundPoolHolder.pool.execute(runnable);
    }

    private static class BackgroundPoolHolder {
        private static final ThreadPoolExecutor pool =
                new ThreadPoolExecutor(2, 2, 15, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory(StringLookup.get("", "")));
    }

    /**
     * Runs inline when already on the main looper, so the caller sees side effects before this
     * returns; otherwise it runs later.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            MainHandlerHolder.handler.post(runnable);
        }
    }

    public static void cancelMainRunnable(Runnable runnable) {
        MainHandlerHolder.handler.removeCallbacks(runnable);
    }

    public static void postOnBackgroundDelayed(Runnable runnable, long delayed) {
        // Clearing every pending callback first means at most one delayed task is ever queued
        // here, and a new post replaces an earlier one.
        BackgroundLooperHolder.backgroundHandler.removeCallbacksAndMessages(null);
        BackgroundLooperHolder.backgroundHandler.postDelayed(runnable, delayed);
    }

    public static void postOnMainDelayed(Runnable runnable, long delayed) {
        MainHandlerHolder.handler.postDelayed(runnable, delayed);
    }

    public static void cancelMainCallbacks(Runnable runnable) {
        MainHandlerHolder.handler.removeCallbacks(runnable);
    }

    private static class MainHandlerHolder {
        private static final Handler handler = new Handler(Looper.getMainLooper());
    }

    private static class BackgroundLooperHolder {

        /**
         * The thread must be started before getLooper() is called on it, which the static block
         * guarantees because static initializers run in textual order.
         */
        private static final HandlerThread handlerThread = new HandlerThread(StringLookup.get("", ""));
        static {
            handlerThread.start();
        }
        private  static Handler backgroundHandler = new Handler(handlerThread.getLooper());
    }
}
