/*
 * A Handler that ends its own looper after a quiet period. Each non-quit send records the latest
 * due time and cancels the pending quit. Each dispatch re-arms a quit ten seconds out. The quit
 * message unregisters the handler from ThreadManager, which then quits the looper.
 */
package com.vivo.ic.dm.thread;

import app.strings.StringLookup;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.ic.VLog;

/**
 * Handler to quit the thread whenever it's idle
 *
 */
class IdleQuitHandler extends Handler {

    private static final boolean DEBUG = true;
    private static final String TAG = StringLookup.decode("", "");

    private static final int QUIT_WHAT = -27;
    private static final int QUIT_DELAY_MS = 10 * 1000; // 10 seconds of timeout

    private final String threadName;

    /**
     * Set once the quit message is handled; after that, scheduleQuit never schedules another quit.
     */
    private boolean finished = false;

    /**
     * Latest uptime at which any non-quit message is due; -1 means nothing has been sent yet.
     */
    private long lastMessageTime = -1;

    IdleQuitHandler(String threadName, Looper looper) {
        super(looper);
        this.threadName = threadName;
        log(StringLookup.decode("", ""));
    }

    private void scheduleQuit() {
        if (finished)
            return;

        // Negative while a delayed message is still due later. For example, a task posted at
        // uptime 1000 with a 5000 ms delay sets lastMessageTime to 6000, so a dispatch at 2000
        // gives -4000.
        long quietPeriod = SystemClock.uptimeMillis() - lastMessageTime;
        log(StringLookup.decode("", "") + quietPeriod + StringLookup.decode("", ""));

        if (quietPeriod < 0) {
            // a later message is still pending, its dispatch will reschedule the quit
            return;
        }
        removeMessages(QUIT_WHAT);
        sendEmptyMessageDelayed(QUIT_WHAT, QUIT_DELAY_MS);
    }

    @Override
    public void dispatchMessage(Message msg) {
        log(StringLookup.decode("", "") + msg.what);
        super.dispatchMessage(msg);
        // Runs after the message is handled, so the ten-second countdown starts from the end of
        // the work.
        scheduleQuit();
    }

    @Override
    public void handleMessage(Message msg) {
        log(StringLookup.decode("", "") + msg.what);

        if (msg.what == QUIT_WHAT) {
            // Unregistering lets ThreadManager quit this looper, and a later getHandler call for
            // the same name builds a new thread.
            ThreadManager.getInstance().removeHandler(threadName);
            removeMessages(QUIT_WHAT);
            finished = true;
        } else {
            super.handleMessage(msg);
        }
    }

    @Override
    public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
        log(StringLookup.decode("", "") + msg.what);

        if (msg.what != QUIT_WHAT) {
            // Only a later due time moves the marker forward and cancels the pending quit, so the
            // quit can fire only after the latest queued message has run.
            if (lastMessageTime < uptimeMillis) {
                lastMessageTime = uptimeMillis;
                removeMessages(QUIT_WHAT);
            }
        }
        return super.sendMessageAtTime(msg, uptimeMillis);
    }

    private void log(String string) {
        if (DEBUG) {
            string = threadName + " " + string;
            VLog.d(TAG, string);
        }
    }
}
