// Stand-in for the MobAd SDK's internal task executor: a background pool and the main thread.
package com.ixtavio.mobad.service;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class AdTaskExecutor {

    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AdTaskExecutor() {
    }

    public static Executor getInstance() {
        return POOL;
    }

    public static void execute(Runnable task) {
        POOL.execute(task);
    }

    public static void dispatch(Runnable task) {
        POOL.execute(task);
    }

    public static void dispatchNow(Runnable task) {
        POOL.execute(task);
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }

    public static void postDelayed(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void runOnMain(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    public static void runOnMainThread(Runnable task) {
        runOnMain(task);
    }
}
