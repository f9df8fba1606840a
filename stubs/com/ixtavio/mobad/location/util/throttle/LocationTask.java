// Stand-in for the MobAd SDK's throttled task: the callback ends it once, as done or failed.
package com.ixtavio.mobad.location.util.throttle;

public final class LocationTask {
    private final Throttler throttler;
    private boolean ended;

    LocationTask(Throttler throttler) {
        this.throttler = throttler;
    }

    public void complete() {
        end(true);
    }

    public void fail() {
        end(false);
    }

    private void end(boolean done) {
        synchronized (this) {
            if (ended) return;
            ended = true;
        }
        throttler.onEnd(done);
    }
}
