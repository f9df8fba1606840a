/*
 * Keeps one handler thread for each background type (1, 2, 4, 6, 7) plus the main thread as type
 * 3, and routes runnables to them by type. getInstance lazily builds the threads and two lookups
 * that every method shares: thread id to type, and type to handler. post picks the handler for a
 * type and queues work on it. release stops the background loopers and drops the instance, so the
 * next getInstance starts fresh threads.
 */
package com.vivo.mobilead.antifraud.threads;

import app.strings.StringLookup;

import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

public class ThreadDispatcher {
    private static String name;
    private static int threadTypeOne = 1;
    // ui线程
    private static int threadTypeThree = 3;
    private static int threadTypeTwo = 2;
    private static int threadTypeFour = 4;
    private static int threadTypeSix = 6;
    private static int threadTypeSeven = 7;
    private static ThreadDispatcher instance;
    /**
     * Type 3 is left out here because it maps to the main looper rather than to a new thread.
     */
    private static int[] threadTypes = new int[] { threadTypeOne, threadTypeTwo, threadTypeFour, threadTypeSix, threadTypeSeven };
    private Map<Long, Integer> threadIdToType;
    private SparseArray<Handler> handlers;

    private ThreadDispatcher() {
        threadIdToType = new HashMap<>();
        handlers = new SparseArray<>();
        for (int type : threadTypes) {
            // Each thread is named by appending its type to a looked-up prefix, so the type 6
            // thread's name ends in "6". start must run before getLooper, which blocks until the
            // thread's looper exists.
            HandlerThread thread = new HandlerThread(new StringBuilder(StringLookup.lookup("",
                    "")).append(type).toString());
            thread.start();
            Handler handler = new Handler(thread.getLooper());
            threadIdToType.put(thread.getLooper().getThread().getId(), type);
            handlers.put(type, handler);
        }
        Handler handler = new Handler(Looper.getMainLooper());
        threadIdToType.put(handler.getLooper().getThread().getId(), threadTypeThree);
        handlers.put(threadTypeThree, handler);
    }

    private int getThreadType(long threadId) {
        return threadIdToType.get(threadId);
    }

    public synchronized static void release() {
        if (instance != null) {
            Handler handler = new Handler(Looper.getMainLooper());
            for (Map.Entry<Long, Integer> entry : instance.threadIdToType.entrySet()) {
                // The main looper is skipped because the app's main thread must not be quit; its
                // queued work is not removed.
                if (entry.getKey() != handler.getLooper().getThread().getId()) {
                    Handler tempHandler = instance.getHandler(entry.getValue());
                    tempHandler.removeCallbacksAndMessages(null);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                        // quitSafely needs API 18, so older systems fall back to quit.
                        tempHandler.getLooper().quitSafely();
                    } else {
                        tempHandler.getLooper().quit();
                    }
                }
            }
            instance.threadIdToType.clear();
            instance.handlers.clear();
            instance = null;
        }
    }

    public static ThreadDispatcher getInstance() {
        synchronized (ThreadDispatcher.class) {
            if (instance == null) {
                synchronized (ThreadDispatcher.class) {
                    if (instance == null) {
                        instance = new ThreadDispatcher();
                    }
                }
            }
            return instance;
        }
    }

    /**
     * Only valid on a registered thread; on any other thread the lookup returns null and unboxing
     * throws NullPointerException.
     */
    public final int getCurrentThreadType() {
        return threadIdToType.get(Thread.currentThread().getId());
    }

    public final Handler getHandler(int threadType) {
        return handlers.get(threadType);
    }

    public final void post(Runnable runnable, int threadType) {
        post(runnable, threadType, false, 0, false);
    }

    public final void post(Runnable runnable, int threadType, long delayMillis, boolean removePendingCallBack) {
        post(runnable, threadType, false, delayMillis, removePendingCallBack);
    }

    public final void post(Runnable runnable, int threadType, boolean atFront, long delayMillis, boolean removePendingCallBack) {
        Handler handler = getHandler(threadType);
        // A runnable for an unknown type, or for any type once release has cleared the handlers,
        // is dropped without notice.
        if (handler == null) {
            return;
        }
        if (removePendingCallBack) {
            // Removes earlier queued copies of this same runnable, so at most one stays pending.
            handler.removeCallbacks(runnable);
        }
        if (atFront) {
            // A front-of-queue post ignores delayMillis.
            handler.postAtFrontOfQueue(runnable);
        } else {
            handler.postDelayed(runnable, delayMillis);
        }
    }

}
