/*
 * Creates HandlerThreads whose priority follows the global PriorityThread switch, unless a
 * constructor is given an explicit priority.
 */
package com.vivo.ic.dm.thread;

import app.strings.StringLookup;

import android.os.HandlerThread;
import android.os.Process;

import com.vivo.ic.VLog;

/**
 * HandlerThread with the name given
 *
 */
public class NamedHandlerThread extends HandlerThread {

    private static final String TAG = StringLookup.decode("", "");

    public NamedHandlerThread(String name) {
        // When boosting is enabled the thread gets background priority, otherwise the default
        // priority; the check also logs the flag together with the thread name.
        super(name, NamedHandlerThread.isPriorityBoosted(name) ? Process.THREAD_PRIORITY_BACKGROUND
                : Process.THREAD_PRIORITY_DEFAULT);
    }

    private static boolean isPriorityBoosted(String name) {
        boolean priorityBoosted = PriorityThread.boostEnabled;
        VLog.d(TAG, StringLookup.decode("", "") + priorityBoosted + StringLookup.decode("", "") + name);

        return priorityBoosted;
    }

    public NamedHandlerThread(String name, int priority) {
        super(name, priority);
    }
}
