/*
 * Runs work on one shared background looper thread that is created and started when the class
 * loads. Every post method sends to the same Handler, and a what code lets a newer post replace a
 * pending one.
 */
package com.vivo.ic.dm.thread;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

public class BackgroundHandler {

    private static HandlerThread thread;
    private static Handler handler;
    static {
        thread = new NamedHandlerThread(StringLookup.decode("", ""));

        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static void postWhat(int what, Runnable runnable) {
        // Drops any pending message with the same what, so at most one tagged task waits at a
        // time. For example, two calls with what 5 made before the looper runs leave only the
        // second.
        handler.removeMessages(what);
        Message msg = Message.obtain(handler, runnable);
        msg.what = what;
        msg.sendToTarget();
    }

    public static void post(Runnable runnable) {
        BackgroundHandler.postDelayedWithPriority(runnable, 0, Thread.NORM_PRIORITY);
    }

    public static void postWithPriority(Runnable runnable, int priority) {
        BackgroundHandler.postDelayedWithPriority(runnable, 0, priority);
    }

    /**
     * Sets the thread priority, then runs runnable immediately if on the handler thread,
     * otherwise posts it after delay.
     */
    public static void postDelayedWithPriority(Runnable runnable, long delay, int priority) {
        // The priority is set on the whole shared thread, so it affects every later task, not just
        // this one.
        thread.setPriority(priority);
        // On the handler thread the task runs synchronously and the delay is ignored.
        if (thread.getThreadId() == Process.myTid())
            runnable.run();
        else
            handler.postDelayed(runnable, delay);
    }

    public static void cancel(Runnable runnable) {
        handler.removeCallbacks(runnable);
    }

    public interface Callback2 {
        public void onResult(Object result);

    }

}
