// Stand-in for the vivo ad SDK's delayed report queue: tasks kept under the showing they belong to (its start
// time), run on the main thread after their delay unless that showing is cancelled first.
package com.vivo.mobilead.util;

import android.os.Handler;
import android.os.Looper;

import com.vivo.ad.model.AdModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdTaskQueue {
    private static final AdTaskQueue INSTANCE = new AdTaskQueue();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Long, Runnable> tasks = new HashMap<>();
    private final Set<Long> clicked = new HashSet<>();

    private AdTaskQueue() {
    }

    public static AdTaskQueue getInstance() {
        return INSTANCE;
    }

    public synchronized void schedule(final long key, final Runnable task, long delay, AdModel adModel) {
        cancel(key);
        Runnable wrapped = new Runnable() {
            @Override
            public void run() {
                synchronized (AdTaskQueue.this) {
                    tasks.remove(key);
                }
                task.run();
            }
        };
        tasks.put(key, wrapped);
        handler.postDelayed(wrapped, Math.max(0L, delay));
    }

    public synchronized void cancel(long key) {
        Runnable task = tasks.remove(key);
        if (task != null) {
            handler.removeCallbacks(task);
        }
        clicked.remove(key);
    }

    /** The showing was clicked. */
    public synchronized void markClicked(long key) {
        clicked.add(key);
    }
}
