// Stand-in for the MobAd SDK's controller between a video and the page over it (called members only): hands the
// video's start, progress (position and {position, duration}) and end to its playback listeners, once each for the
// start and the end, and keeps the page, its host and settings it was given.
package com.ixtavio.mobad.video.player.overlay;

import android.content.Context;

import com.ixtavio.mobad.video.player.interact.page.VideoPlayer;

import java.util.concurrent.CopyOnWriteArrayList;

public class VideoController implements VideoPlayer.PlaybackListener {
    private final Context context;
    private final VideoPlayer<?> player;
    private final CopyOnWriteArrayList<VideoPlayer.PlaybackListener> listeners = new CopyOnWriteArrayList<>();
    private VideoPlayer.PageView pageView;
    private VideoPlayer.ViewHost viewHost;
    private AdConfig2 adConfig;
    private long position = -1;
    private long duration = -1;
    private boolean started;
    private boolean ended;

    public VideoController(Context context, VideoPlayer<?> player) {
        this.context = context;
        this.player = player;
    }

    public void setPageView(VideoPlayer.PageView pageView) {
        this.pageView = pageView;
    }

    public void setViewHost(VideoPlayer.ViewHost viewHost) {
        this.viewHost = viewHost;
    }

    public void setAdConfig(AdConfig2 adConfig) {
        this.adConfig = adConfig;
    }

    public void addPlaybackListener(VideoPlayer.PlaybackListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /** The video started: its listeners hear of it once. */
    public void play() {
        if (started || ended) {
            return;
        }
        for (VideoPlayer.PlaybackListener listener : listeners) {
            listener.onStart();
        }
    }

    public void updateProgress(long currentPosition, long duration) {
        if (ended) {
            return;
        }
        this.position = currentPosition;
        this.duration = duration;
        int[] progress = {(int) currentPosition, (int) duration};
        for (VideoPlayer.PlaybackListener listener : listeners) {
            listener.onProgress((int) currentPosition, progress);
        }
    }

    public void notifyProgress(long currentPosition, long duration) {
        updateProgress(currentPosition, duration);
    }

    /** The video ended at the given position: its listeners hear of it once. */
    public void complete(long currentPosition, long duration) {
        this.position = currentPosition;
        this.duration = duration;
        if (ended) {
            return;
        }
        for (VideoPlayer.PlaybackListener listener : listeners) {
            listener.onEnd();
        }
    }

    @Override
    public void onStart() {
        started = true;
    }

    @Override
    public void onProgress(int position, int[] progress) {
        this.position = position;
    }

    @Override
    public void onEnd() {
        ended = true;
    }
}
