// Stand-in for the anti-fraud SDK's task: start() runs it on the dispatcher's thread of its type, or in place.
package com.vivo.mobilead.antifraud.threads;

public abstract class ScheduledTask implements Runnable {
    private final boolean background;
    private final int threadType;
    private final boolean atFront;
    private final long delayMillis;
    private final boolean replacePending;

    public ScheduledTask(boolean background, int threadType) {
        this(background, threadType, false, 0L, false);
    }

    public ScheduledTask(boolean background, int threadType, boolean atFront, long delayMillis, boolean replacePending) {
        this.background = background;
        this.threadType = threadType;
        this.atFront = atFront;
        this.delayMillis = delayMillis;
        this.replacePending = replacePending;
    }

    public final void start() {
        if (background) {
            ThreadDispatcher.getInstance().post(this, threadType, atFront, delayMillis, replacePending);
        } else {
            run();
        }
    }
}
