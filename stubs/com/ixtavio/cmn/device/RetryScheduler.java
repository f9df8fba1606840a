// Stand-in for the SDK's retry timer: trigger() runs the callback on a background thread; an attempt that fails
// is tried again after a delay that doubles from the first delay up to the longest one; success resets it.
package com.ixtavio.cmn.device;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class RetryScheduler {
    public interface Callback {
        void onTrigger(Attempt event);
    }

    public final class Attempt {
        private boolean done;

        public void succeed() {
            synchronized (RetryScheduler.this) {
                if (!done) {
                    done = true;
                    delay = firstDelay;
                }
            }
        }

        public void fail() {
            synchronized (RetryScheduler.this) {
                if (done) {
                    return;
                }
                done = true;
                long wait = delay;
                delay = Math.min(delay * 2, maxDelay);
                worker.schedule(RetryScheduler.this::run, wait, TimeUnit.MILLISECONDS);
            }
        }
    }

    private static final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
    private final Callback callback;
    private final long firstDelay;
    private final long maxDelay;
    private long delay;

    public RetryScheduler(Callback callback, long firstDelay, long maxDelay) {
        this.callback = callback;
        this.firstDelay = firstDelay;
        this.maxDelay = maxDelay;
        this.delay = firstDelay;
    }

    public void trigger() {
        worker.execute(this::run);
    }

    private void run() {
        callback.onTrigger(new Attempt());
    }
}
