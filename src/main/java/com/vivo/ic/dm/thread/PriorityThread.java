/*
 * A Thread that lowers its own priority to background before running its target, but only if the
 * shared boostEnabled flag is on at run time. The constructors only forward to Thread.
 */
package com.vivo.ic.dm.thread;

import app.strings.StringLookup;

import android.os.Process;

import com.vivo.ic.VLog;

/**
 * Sets the thread to background priority when enabled
 *
 */
public class PriorityThread extends Thread {

    private static final String TAG = StringLookup.decode("", "");
    /**
     * Read by PriorityThread.run and by the NamedHandlerThread constructor, so a change does not
     * affect threads already past those points.
     */
    public static boolean boostEnabled = false;

    public PriorityThread() {
        super();
    }

    public PriorityThread(Runnable target) {
        super(target);
    }

    public PriorityThread(ThreadGroup group, Runnable target) {
        super(group, target);
    }

    public PriorityThread(String name) {
        super(name);
    }

    public PriorityThread(ThreadGroup group, String name) {
        super(group, name);
    }

    public PriorityThread(Runnable target, String name) {
        super(target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name) {
        super(group, target, name);
    }

    public PriorityThread(ThreadGroup group, Runnable target, String name, long stackSize) {
        super(group, target, name, stackSize);
    }

    @Override
    public void run() {
        if (boostEnabled) {
            try {
                // If setting the priority fails, the failure is logged and the target still runs
                // at its current priority.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
            } catch (Exception e) {

                VLog.i(TAG, StringLookup.decode("", "") + e.getMessage());
            }
        }
        super.run();
    }
}
