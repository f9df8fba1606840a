// Stand-in for the download engine's progress pacing: reports the bytes since the last report once a time
// step (window, ms) has passed, a byte step (threshold) is reached, a share of the file (limit, per mille)
// is reached, or the file is complete; otherwise 0.
package com.ixtavio.cmn.func.dl.base.task.speed;

import android.os.SystemClock;

public class SpeedCalculatorImpl implements SpeedCalculator {
    private long lastReported;
    private long lastTime;

    @Override
    public synchronized long calculateProgress(long total, long current, long startTime, long downloaded,
                                               long limit, long window, long threshold) {
        long now = SystemClock.uptimeMillis();
        if (lastTime < startTime) {
            lastTime = startTime;
        }
        long delta = downloaded - lastReported;
        boolean due = now - lastTime >= window || delta >= threshold
                || (total > 0 && delta * 1000 >= total * limit) || (total > 0 && downloaded >= total);
        if (delta <= 0 || !due) {
            return 0;
        }
        lastReported = downloaded;
        lastTime = now;
        return delta;
    }
}
