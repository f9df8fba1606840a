/*
 * A worker thread that runs an Android message loop. run prepares the looper, creates handler and
 * blocks in the loop until stopLooper quits it. signalReady and awaitReady form a separate
 * one-shot flag that other threads can block on.
 */
package app.auth;

import android.os.Handler;
import android.os.Looper;

import app.auth.Strings.StringLookup;

class LooperThread extends Thread {
    Handler handler = null;
    private Object lock = new Object();
    private boolean ready = false;

    LooperThread(String name) {
        super(name);
    }

    public void stopLooper() {
        if (DebugLog.debugEnabled) {
            DebugLog.debug(StringLookup.lookup("", ""));
        }
        // This needs run to have already created handler; until then the field is null.
        handler.getLooper().quit();
    }

    public void signalReady() {
        synchronized (lock) {
            ready = true;
            lock.notifyAll();
        }
    }

    public void awaitReady() {
        synchronized (lock) {
            try {
                if(!ready) {
                    // The wait happens once, not in a loop, so awaitReady returns on any wakeup;
                    // an interrupt is printed and not rethrown.
                    lock.wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        Looper.prepare();
        // This Handler is created after Looper.prepare, so it binds to this thread's looper.
        handler = new Handler();
        if (DebugLog.debugEnabled) {
            DebugLog.debug(StringLookup.lookup("", ""));
        }
        // The loop blocks here until stopLooper quits the looper; only then does the closing log
        // run.
        Looper.loop();
        if (DebugLog.debugEnabled) {
            DebugLog.debug(StringLookup.lookup("", "") + String.valueOf(Thread.currentThread().getId()));
        }
    }
}//class LooperThread
