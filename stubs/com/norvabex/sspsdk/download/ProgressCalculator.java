// Stand-in for the Qy ad SDK's download progress helper.
package com.norvabex.sspsdk.download;

public final class ProgressCalculator {
    /** Retries a download may take before it is given up. */
    static final int MAX_ATTEMPTS = 3;

    private ProgressCalculator() {
    }

    /** Percent done, 0..100. */
    public static float calculate(long done, long total) {
        if (total <= 0 || done <= 0) {
            return 0f;
        }
        return Math.min(100f, done * 100f / total);
    }

    /** Whether a download that has been restarted and has stalled this often may start again. */
    public static boolean tryStart(int restarts, int stalls, PlayStatistics statistics) {
        return statistics != null && restarts + stalls < MAX_ATTEMPTS;
    }
}
