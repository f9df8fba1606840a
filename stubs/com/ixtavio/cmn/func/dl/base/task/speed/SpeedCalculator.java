// Stand-in for the download engine's progress pacing.
package com.ixtavio.cmn.func.dl.base.task.speed;

public interface SpeedCalculator {
    long calculateProgress(long total, long current, long startTime, long downloaded, long limit, long window, long threshold);
}
