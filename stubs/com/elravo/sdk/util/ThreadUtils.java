// Stand-in for the Noah SDK's thread helper (vendor SDK not served): slot 2 is the main thread, each other slot a worker thread.
package com.elravo.sdk.util;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class ThreadUtils {

    public static final int MAIN = 2;
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    public static final Executor defaultExecutor = EXECUTOR;
    private static final ExecutorService SMALL_POOL = Executors.newFixedThreadPool(2);
    private static final Handler[] HANDLERS = new Handler[5];

    private ThreadUtils() {
    }

    private static synchronized Handler handler(int slot) {
        int i = slot >= 0 && slot < HANDLERS.length ? slot : 0;
        if (HANDLERS[i] == null) {
            if (i == MAIN) {
                HANDLERS[i] = new Handler(Looper.getMainLooper());
            } else {
                HandlerThread thread = new HandlerThread("noah-" + i);
                thread.start();
                HANDLERS[i] = new Handler(thread.getLooper());
            }
        }
        return HANDLERS[i];
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static String currentThreadInfo() {
        Thread t = Thread.currentThread();
        return t.getName() + "#" + t.getId();
    }

    public static void post(int slot, Runnable r) { handler(slot).post(r); }
    public static void postDelayed(int slot, Runnable r) { handler(slot).post(r); }
    public static void postDelayed(int slot, Runnable r, long delayMillis) { handler(slot).postDelayed(r, delayMillis); }
    public static void runDelayed(int slot, Runnable r, long delayMillis) { postDelayed(slot, r, delayMillis); }
    public static void runOnThread(int slot, Runnable r) { post(slot, r); }
    public static void runOnThreadDelayed(int slot, Runnable r, long delayMillis) { postDelayed(slot, r, delayMillis); }
    public static void postOnMainDelayed(Runnable r, long delayMillis) { postDelayed(MAIN, r, delayMillis); }
    public static void postOnBackgroundDelayed(Runnable r, long delayMillis) { postDelayed(0, r, delayMillis); }

    public static void runOnMainThread(Runnable r) {
        if (isMainThread()) {
            r.run();
        } else {
            post(MAIN, r);
        }
    }

    public static void execute(int slot, Runnable r) {
        if (slot == MAIN) {
            runOnMainThread(r);
        } else {
            EXECUTOR.execute(r);
        }
    }

    public static void execute(int slot, Runnable r, long delayMillis) { postDelayed(slot, r, delayMillis); }
    public static void execute(Runnable r) { EXECUTOR.execute(r); }
    public static void executeAsync(Runnable r) { EXECUTOR.execute(r); }
    public static void executeOnPool(Runnable r) { EXECUTOR.execute(r); }
    public static void executeOnSmallPool(Runnable r) { SMALL_POOL.execute(r); }

    public static synchronized void removeRunnable(Runnable r) {
        for (Handler h : HANDLERS) {
            if (h != null && r != null) {
                h.removeCallbacks(r);
            }
        }
    }

    public static void cancelMainRunnable(Runnable r) {
        if (r != null) {
            handler(MAIN).removeCallbacks(r);
        }
    }
}
