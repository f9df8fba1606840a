// Stand-in for the Qy ad SDK's app download task (an ad service: no network). start, pause and cancel move
// its state and tell the listener; nothing is fetched, so progress stays where it is.
package com.norvabex.sspsdk.core.download;

import android.content.Context;

import com.norvabex.sspsdk.download.DownloadListener2;
import com.norvabex.sspsdk.download.PlayStatistics;

public class DownloadTask {
    public static final int IDLE = 0;
    public static final int DOWNLOADING = 1;
    public static final int PAUSED = 2;

    private final PlayStatistics statistics;
    private final DownloadListener2 listener;
    private int state = IDLE;
    private float progress;

    public DownloadTask(Context context, PlayStatistics statistics, DownloadListener2 listener) {
        this.statistics = statistics;
        this.listener = listener;
    }

    public int getState() {
        return state;
    }

    public float getProgress() {
        return progress;
    }

    public void start() {
        state = DOWNLOADING;
        if (listener != null) {
            listener.onStart(statistics.getCacheKey(), 0, 0);
        }
    }

    public void pause() {
        state = PAUSED;
        if (listener != null) {
            listener.onPaused(statistics.getCacheKey(), progress);
        }
    }

    public void cancel() {
        state = IDLE;
        if (listener != null) {
            listener.onCancel();
        }
    }
}
