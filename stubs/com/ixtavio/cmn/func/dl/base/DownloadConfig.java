// Stand-in for the download engine's settings: parallel downloads, threads, debug, and when progress is
// reported (a share of the file, a time step in ms, a byte step).
package com.ixtavio.cmn.func.dl.base;

public class DownloadConfig {
    int maxDownloadCount = 3;
    int threadCount = 1;
    boolean debugMode;
    boolean progressEnabled = true;
    float progressRatio = 0.01f;
    int progressIntervalMs = 1000;
    int progressBytes = 512 * 1024;

    public DownloadConfig setMaxDownloadCount(int count) {
        maxDownloadCount = count;
        return this;
    }

    public DownloadConfig setThreadCount(int count) {
        threadCount = count;
        return this;
    }

    public DownloadConfig setDebugMode(boolean debug) {
        debugMode = debug;
        return this;
    }

    public DownloadConfig setProgressEnabled(boolean enabled) {
        progressEnabled = enabled;
        return this;
    }

    public DownloadConfig setProgressInterval(float ratio, int intervalMs, int bytes) {
        progressRatio = ratio;
        progressIntervalMs = intervalMs;
        progressBytes = bytes;
        return this;
    }
}
