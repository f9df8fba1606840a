// Stand-in for the SDK's scheduled event under the name the material cache uses: start() fires the event unless it
// fired less than the interval (ms) ago.
package com.ixtavio.cmn.device;

public class Scheduler extends IntervalTask {
    public interface Listener {
        void onEvent(Event event);
    }

    public static final class Event {
    }

    /** @param autoDelay when the event would fire by itself; the callers switch that off (Integer.MAX_VALUE). */
    public Scheduler(final Listener listener, int autoDelay, long interval) {
        super(handle -> {
            listener.onEvent(new Event());
            handle.success();
        }, 0, interval);
    }

    public void start() {
        trigger();
    }
}
