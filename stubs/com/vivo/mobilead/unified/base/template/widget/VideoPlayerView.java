// Stand-in for the vivo ad SDK's template video player: shows the video's cover in a platform ImageView and plays
// it as a timer of the SDK's default length, reporting prepared, start, first frame, progress each second, pause,
// resume and completion to the callback. It decodes no video.
package com.vivo.mobilead.unified.base.template.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.ImageView;

import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.cache2.ResourceCache;
import com.vivo.mobilead.player.VideoCallback;

public class VideoPlayerView extends ViewBase {
    /** Length of the played video in ms: the SDK's default of 15 s. */
    private static final int DURATION = 15000;
    private static final int TICK = 1000;

    private final ImageView coverView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private VideoCallback callback;
    private String coverUrl;
    private int position;
    private boolean prepared;
    private boolean playing;
    private boolean started;
    private boolean autoPlay;
    private boolean mute;
    private long prepareTime;
    private long loadTime;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            position = Math.min(DURATION, position + TICK);
            if (callback != null) {
                callback.onVideoProgress(position, DURATION);
            }
            if (position >= DURATION) {
                playing = false;
                if (callback != null) {
                    callback.onVideoCompletion();
                }
            } else {
                handler.postDelayed(this, TICK);
            }
        }
    };

    public VideoPlayerView(Context context) {
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        nativeView = coverView;
    }

    public void setVideoCallback(VideoCallback callback) {
        this.callback = callback;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setVideoSize(long size) {
    }

    public void setAdId(String adId) {
    }

    public void setPositionId(String positionId) {
    }

    public void setShowProgress(boolean show) {
    }

    public void setInteractive(boolean interactive) {
        coverView.setClickable(interactive);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void prepare() {
        prepared = true;
        prepareTime = SystemClock.elapsedRealtime();
        Bitmap cover = TextUtils.isEmpty(coverUrl) ? null : ResourceCache.getInstance().getBitmap(coverUrl);
        if (cover != null) {
            coverView.setImageBitmap(cover);
        }
        if (callback != null) {
            callback.onVideoPrepared();
        }
        if (autoPlay) {
            play();
        }
    }

    public void play() {
        if (!prepared || playing || position >= DURATION) {
            return;
        }
        playing = true;
        if (!started) {
            started = true;
            loadTime = SystemClock.elapsedRealtime() - prepareTime;
            if (callback != null) {
                callback.onVideoStart();
                callback.onFirstFrame();
            }
        } else if (callback != null) {
            callback.onVideoResume();
        }
        handler.postDelayed(tick, TICK);
    }

    public void pause() {
        if (!playing) {
            return;
        }
        playing = false;
        handler.removeCallbacks(tick);
        if (callback != null) {
            callback.onVideoPause();
        }
    }

    public void resume() {
        play();
    }

    public void stop() {
        playing = false;
        prepared = false;
        started = false;
        handler.removeCallbacks(tick);
    }

    /** The player stalled: it stops ticking. */
    public void onStall() {
        playing = false;
        handler.removeCallbacks(tick);
    }

    /** Playback began: the cover is shown. */
    public void onStarted() {
        setVisibility(1);
    }

    public void seekTo(long position) {
        this.position = (int) Math.max(0, Math.min(position, DURATION));
    }

    public long getCurrentPosition() {
        return position;
    }

    public int getProgress() {
        return position;
    }

    public int getDuration() {
        return DURATION;
    }

    public long getLoadTime() {
        return loadTime;
    }
}
