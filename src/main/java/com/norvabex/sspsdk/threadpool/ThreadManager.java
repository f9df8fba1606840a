package com.norvabex.sspsdk.threadpool;

import app.strings.StringLookup;

import android.os.HandlerThread;
import android.os.Looper;

public class ThreadManager {

    private static HandlerThread mainLooperThread;
    private static HandlerThread ioThread;
    private static HandlerThread workThread;
    private static HandlerThread eventThread;

    /**
     * Returns an executable thread pool.
     *
     * @return BaseThreadPool.
     */
    public static BaseThreadPool getDefaultPool() {
        return DefaultPoolHolder.sExecutor;
    }

    /**
     * Returns a looper for some background operations.
     *
     * @return Looper instance.
     */
    public static Looper getIoLooper() {
        if (ioThread == null) {
            ioThread = new HandlerThread(StringLookup.lookup("", ""));
            ioThread.start();
        }
        return ioThread.getLooper();
    }

    /**
     * Returns the UI looper.
     *
     * @return Looper for main thread.
     */
    public static Looper getMainLooper() {
        return Looper.getMainLooper();
    }

    /**
     * Returns a looper for some background operations.
     *
     * @return Looper instance.
     */
    public static Looper getWorkLooper() {
        if (workThread == null) {
            workThread = new HandlerThread(StringLookup.lookup("", ""));
            workThread.start();
        }
        return workThread.getLooper();
    }

    /**
     * Returns a looper of a background thread.
     *
     * @return Looper instance.
     */
    public static Looper getEventLooper() {
        if (eventThread == null) {
            eventThread = new HandlerThread(StringLookup.lookup("", ""));
            eventThread.start();
        }
        return eventThread.getLooper();
    }

    /**
     * Returns a looper of a background thread.
     *
     * @return Looper instance.
     */
    public static Looper getSerialLooper() {
        if (mainLooperThread == null) {
            mainLooperThread = new HandlerThread(StringLookup.lookup("", ""));
            mainLooperThread.start();
        }
        return mainLooperThread.getLooper();
    }

    public static BaseThreadPool getComputePool() {
        return ComputePoolHolder.pool;
    }

    public static BaseThreadPool getIoPool() {
        return IoPoolHolder.sExecutor;
    }

    public static BaseThreadPool getLightPool() {
        return LightPoolHolder.sExecutor;
    }

    public static BaseThreadPool getSerialPool() {
        return SerialPoolHolder.sExecutor;
    }

    public static BaseThreadPool getTimeoutSerialPool() {
        return TimeoutSerialPoolHolder.sExecutor;
    }

    /**
     * Returns the shared TaskScheduler.
     *
     * @return TaskScheduler.
     */
    public static TaskScheduler getTaskScheduler() {
        return TaskSchedulerHolder.instance;
    }

    // The loaders reach the main thread through an instance.
    private static final ThreadManager INSTANCE = new ThreadManager();

    public static ThreadManager getInstance() {
        return INSTANCE;
    }

    public void executeOnMainThread(Runnable task) {
        new android.os.Handler(getMainLooper()).post(task);
    }

    /** Runs its tasks on the main thread. */
    public static java.util.concurrent.Executor getUiPool() {
        return task -> new android.os.Handler(getMainLooper()).post(task);
    }
}
