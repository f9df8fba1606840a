// Stand-in for the SDK's throttled timer under the name the fallback breaker uses: start() runs the callback unless
// it finished less than the interval (ms) ago.
package com.ixtavio.cmn.device;

public class RetryTimer extends IntervalTask {
    public interface Callback {
        void run(Handle handle);
    }

    /** @param autoDelay when the task would run by itself; the callers switch that off (Integer.MAX_VALUE). */
    public RetryTimer(final Callback callback, int autoDelay, long interval) {
        super(callback::run, 0, interval);
    }

    public void start() {
        trigger();
    }
}
