// Stand-in for the MobAd SDK's pair counter. A windowed counter (interval, limit) hands its two counts to the
// callback once `limit` increases have come or `interval` ms have passed since the window opened, then starts a new
// window; a rate counter (least first, least second, limit, ratio) keeps adding and calls back once both counts
// reach their least values and the second reaches `limit` or first/second passes `ratio`.
package com.ixtavio.mobad.cache3;

import android.os.SystemClock;

public class TimedCounter {

    public interface Callback2 {
        void onTrigger(TimedCounter counter);
    }

    private final boolean windowed;
    private final long interval;
    private final int limit;
    private final int leastFirst;
    private final int leastSecond;
    private final double ratio;
    private final Callback2 callback;
    private int first;
    private int second;
    private int increases;
    private long windowStart;

    public TimedCounter(long interval, int limit, Callback2 callback) {
        this.windowed = true;
        this.interval = interval;
        this.limit = limit;
        this.leastFirst = 0;
        this.leastSecond = 0;
        this.ratio = 0;
        this.callback = callback;
    }

    public TimedCounter(int leastFirst, int leastSecond, int limit, double ratio, Callback2 callback) {
        this.windowed = false;
        this.interval = 0;
        this.limit = limit;
        this.leastFirst = leastFirst;
        this.leastSecond = leastSecond;
        this.ratio = ratio;
        this.callback = callback;
    }

    public synchronized int getFirst() {
        return first;
    }

    public synchronized int getSecond() {
        return second;
    }

    public void increaseFirst() {
        add(1, 0);
    }

    public void increaseSecond() {
        add(0, 1);
    }

    public void add(int first, int second) {
        boolean fire;
        synchronized (this) {
            long now = SystemClock.elapsedRealtime();
            if (windowed && increases == 0) {
                windowStart = now;
            }
            this.first += first;
            this.second += second;
            increases++;
            if (windowed) {
                fire = increases >= limit || now - windowStart >= interval;
            } else {
                fire = this.first >= leastFirst && this.second >= leastSecond
                        && (this.second >= limit || (double) this.first / this.second > ratio);
            }
        }
        if (fire && callback != null) {
            callback.onTrigger(this);
            if (windowed) {
                synchronized (this) {
                    this.first = 0;
                    this.second = 0;
                    increases = 0;
                }
            }
        }
    }
}
