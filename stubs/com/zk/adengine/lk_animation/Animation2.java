// Stand-in for the lock-screen engine's animation base: the controller hands each playing animation the time since
// it (re)started, looped over its duration.
package com.zk.adengine.lk_animation;

import org.xmlpull.v1.XmlPullParser;

public abstract class Animation2 {
    private long startTime = -1;
    private boolean playing = true;

    public abstract long getDuration();

    public abstract void apply(long currentTime);

    public abstract boolean parse(XmlPullParser parser);

    protected void init() {
        startTime = -1;
        playing = true;
    }

    public void start() {
        init();
    }

    public void reset() {
        init();
    }

    public void play() {
        playing = true;
    }

    public void stop() {
        playing = false;
    }

    void tick(long now) {
        if (!playing) {
            return;
        }
        if (startTime < 0) {
            startTime = now;
        }
        long duration = getDuration();
        long elapsed = now - startTime;
        apply(duration > 0 ? elapsed % (duration + 1) : elapsed);
    }
}
