/*
 * Hosts an ad video in a FrameLayout: a VideoTextureView supplies the surface, and a VideoPlayer
 * created on demand plays into it. The view's package-visible fields hold the playback state that
 * VideoPlayer's listener and MonitorEventHandler update. Preparation begins when the surface first
 * becomes available, or at once if create was asked to load. Auto-play runs through a
 * CountdownTimer whose callbacks post pause and resume, gated by the slot's play option and the
 * network flag. While playing, a single-thread scheduler runs a progress task every second, and
 * release tears down the player, surfaces, timers and receivers.
 */
package com.norvabex.sspsdk.player;

import ZN6hfv.UxhSlYxRhr_2;

import android.content.Context;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.QyAdSlot;
import com.norvabex.sspsdk.QyVideoPlayOption;
import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.component.imageview.QYNiceImageView;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.log.CountdownTimer;

import java.util.TimerTask;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Plays an ad video on a texture view. An optional cover image can be placed beneath the video.
 */
public class VideoView extends FrameLayout {
    private final Context context;
    final VideoTextureView videoTexture;
    private SurfaceTexture surfaceTexture;
    private Surface surface;
    private CountdownTimer delayedTask;
    private ScheduledExecutorService progressExecutor;
    private TimerTask progressTask;
    private VolumeMonitor volumeMonitor;
    private QyVideoPlayOption playOption;
    VideoEventListener callback;
    AdInfo2 ad;
    VideoPlayer player;
    float bufferPercent;
    private int volumeType;
    // -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed.
    int playState = 0;
    /**
     * 0 means nothing reported, 1 means PLAY_START reported, and 2 means PLAY_ERROR reported as
     * well. It is never reset, so each event goes out at most once per view.
     */
    int errorState = 0;
    // 0 idle, 3 resumed, 4 paused.
    int uiState = 0;
    /**
     * Offset in milliseconds that onPrepared seeks to when it is above 0.
     */
    int startPosition = 0;
    /**
     * Starts muted, and create overrides it from the slot's volume type.
     */
    boolean muted = true;
    int videoWidth;
    int videoHeight;
    /**
     * Set by MonitorEventHandler. With the WIFI play option, scheduleAutoPlay does nothing while
     * this is false.
     */
    boolean networkAvailable = true;
    /**
     * Guards startProgress and stopProgress so each takes effect only on an actual change between
     * stopped and running.
     */
    private final AtomicBoolean running = new AtomicBoolean(false);
    final AtomicBoolean firstFrameShown = new AtomicBoolean(false);
    /**
     * Stays -1 until create stores the ad's preset value, and onPrepared then replaces it with the
     * player's duration.
     */
    int duration = -1;
    int currentPosition = 0;

    /**
     * Host handed to the player, giving it access to this view.
     */
    final class ViewHost implements PlayerHost {
        VideoView getView() {
            return VideoView.this;
        }
    }

    private final PlayerHost listener = new ViewHost();

    private final TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        // The first surface is stored and wrapped in a Surface, and a player is created if create
        // did not make one. Preparation starts only from the idle state, so a player already
        // preparing from create is not prepared twice. When a texture is already stored, it is put
        // back on the texture view so the video continues on the same texture.
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            int position = ad.getPosition();
            if (surfaceTexture == null) {
                surfaceTexture = texture;
                if (surface == null) {
                    surface = new Surface(surfaceTexture);
                }
                if (player == null) {
                    player = new VideoPlayer(listener);
                    position = ad.getPosition();
                    player.setSource(ad);
                }
                player.setSurface(surface);
                if (playState == 0) {
                    playState = 1;
                    player.prepare();
                    reportStart(VideoView.this);
                }
            } else {
                videoTexture.setSurfaceTexture(surfaceTexture);
            }
            startAutoPlay();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {}

        // Returning false keeps the SurfaceTexture alive after the view loses it, so the next
        // availability call can reattach it; release frees it instead.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            int position = ad.getPosition();
            pause();
            stopDelayedPlay();
            return false;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {}
    };

    /**
     * Moves errorState from 0 to 1 and reports PLAY_START, and any later call does nothing.
     */
    static void reportStart(VideoView view) {
        if (view.errorState == 0) {
            view.errorState = 1;
            AdEventReporter.getInstance().reportEvent(view.ad, EventType.PLAY_START, null);
        }
    }

    /**
     * Pushes a progress update only while playing. Exceptions are swallowed, which leaves the
     * previous position in currentPosition.
     */
    static void reportProgress(VideoView view) {
        try {
            if (view.playState == 3) {
                view.currentPosition = view.player.getPosition();
                int position = view.ad.getPosition();
                if (view.callback != null) {
                    view.callback.onProgress(view.ad, view.duration, view.currentPosition);
                }
            }
        } catch (Exception e) {
            int position = view.ad.getPosition();
        }
    }

    /**
     * The texture view fills the frame at index 0 on a white background. The play option defaults
     * to ALWAYS and the volume type to 0.
     */
    VideoView(@NonNull Context context) {
        super(context);
        this.playOption = QyVideoPlayOption.ALWAYS;
        this.volumeType = 0;
        this.context = context;
        this.videoTexture = new VideoTextureView(context);
        this.videoTexture.setSurfaceTextureListener(surfaceListener);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        addView(this.videoTexture, 0, params);
        setBackgroundColor(Color.WHITE);
    }

    /**
     * Leaving the window always releases everything, so a view attached again starts over from
     * onSurfaceTextureAvailable with a new player.
     */
    @Override
    protected void onDetachedFromWindow() {
        int position = ad.getPosition();
        super.onDetachedFromWindow();
        release();
    }

    /**
     * Regaining focus restarts auto-play, and losing focus pauses and cancels any pending delayed
     * play.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int position = ad.getPosition();
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            startAutoPlay();
        } else {
            pause();
            stopDelayedPlay();
        }
    }

    /**
     * Synchronized on the view, the same lock that stopDelayedPlay and cancelDelayed use for
     * delayedTask. MANUAL never schedules, and WIFI schedules only while networkAvailable. The
     * timer is built once and reused until a cancel drops it.
     */
    final synchronized void scheduleAutoPlay() {
        if (playOption == QyVideoPlayOption.MANUAL) {
            return;
        }
        if (playOption == QyVideoPlayOption.WIFI && !networkAvailable) {
            return;
        }
        int position = ad.getPosition();
        if (delayedTask == null) {
            delayedTask = new CountdownTimer(this, 1f, 300L);
        }
        delayedTask.start(progressListener);
    }

    /**
     * Unregisters the monitor's receiver for its action, then cancels and drops the timer so the
     * next scheduleAutoPlay builds a new one.
     */
    private void stopDelayedPlay() {
        if (volumeMonitor != null) {
            int position = ad.getPosition();
            volumeMonitor.unregister(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        synchronized (this) {
            int position = ad.getPosition();
            if (delayedTask != null) {
                delayedTask.cancel();
                delayedTask = null;
            }
        }
    }

    /**
     * Also unregisters a monitor receiver. The executor is shut down and both it and the task are
     * dropped, because a shut-down executor accepts no new work; startProgress recreates both.
     */
    final void stopProgress() {
        int position = ad.getPosition();
        if (volumeMonitor != null) {
            position = ad.getPosition();
            volumeMonitor.unregister(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        synchronized (running) {
            if (running.compareAndSet(true, false)) {
                position = ad.getPosition();
                if (progressExecutor != null) {
                    progressExecutor.shutdownNow();
                    progressExecutor = null;
                }
                if (progressTask != null) {
                    progressTask.cancel();
                    progressTask = null;
                }
            }
        }
    }

    /**
     * With the WIFI option and a monitor present, the monitor's receiver is registered, and
     * MonitorEventHandler's Boolean events then call scheduleAutoPlay or cancel it. In all other
     * cases auto-play is scheduled directly.
     */
    private void startAutoPlay() {
        if (volumeMonitor != null && playOption == QyVideoPlayOption.WIFI) {
            int position = ad.getPosition();
            volumeMonitor.register(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        } else {
            scheduleAutoPlay();
        }
    }

    /**
     * Registers the monitor receiver unless the volume type is 2. The task then runs at once and
     * every second after. The running flag makes a second call while running a no-op.
     */
    final void startProgress() {
        if (volumeMonitor != null && volumeType != 2) {
            int position = ad.getPosition();
            volumeMonitor.register(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
        }
        synchronized (running) {
            if (running.compareAndSet(false, true)) {
                int position = ad.getPosition();
                if (progressTask == null) {
                    progressTask = new ProgressTask(this);
                }
                if (progressExecutor == null) {
                    progressExecutor = Executors.newScheduledThreadPool(1);
                }
                progressExecutor.scheduleAtFixedRate(progressTask, 0, 1, TimeUnit.SECONDS);
            }
        }
    }

    /**
     * pause and resume are posted with View.post, so they run on the UI thread whichever thread
     * the timer calls from.
     */
    private final CountdownTimer.Callback progressListener = new CountdownTimer.Callback() {
        @Override
        public void onPause() {
            int position = ad.getPosition();
            post(new Runnable() {
                @Override
                public void run() {
                    pause();
                }
            });
        }

        @Override
        public void onResume() {
            int position = ad.getPosition();
            post(new Runnable() {
                @Override
                public void run() {
                    resume();
                }
            });
        }
    };

    /**
     * Progress stops in every case, but the player is paused and onPaused sent only when it is
     * prepared or later and actually playing. uiState 4 is set regardless, so a preparation that
     * finishes afterwards does not auto-start.
     */
    public void pause() {
        stopProgress();
        if (isPlayable() && player.isPlaying()) {
            player.pause();
            playState = 4;
            if (callback != null) {
                callback.onPaused(ad);
            }
        }
        uiState = 4;
    }

    /**
     * Resets the play state, UI state and first-frame flag, stops timers and receivers, and frees
     * the player, texture and surface. It then hands the callback the last known duration and
     * position. errorState is kept, so PLAY_START is not reported again for this view.
     */
    public void release() {
        int position = ad.getPosition();
        firstFrameShown.set(false);
        uiState = 0;
        playState = 0;
        stopProgress();
        stopDelayedPlay();
        if (player != null) {
            player.release();
            player = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (callback != null) {
            callback.onReleased(ad, duration, currentPosition);
        }
        position = ad.getPosition();
    }

    /**
     * When prepared or later, starts the player and marks it playing. Progress restarts and
     * onResumed is sent here only when coming from paused (state 4) with a callback; otherwise
     * starting progress is left to onInfo. After an error the player loads again, which takes the
     * backup URL. uiState 3 lets onPrepared start playback if preparation is still running.
     */
    public void resume() {
        if (isPlayable()) {
            player.start();
            int state = playState;
            playState = 3;
            if (state == 4 && callback != null) {
                startProgress();
                callback.onResumed(ad);
            }
        } else if (playState == -1 && player != null) {
            player.load();
        }
        uiState = 3;
    }

    /**
     * Playable means a player exists and playState is between 2 and 5; the error, idle and
     * preparing states are excluded.
     */
    private boolean isPlayable() {
        boolean playable = player != null;
        if (playable) {
            switch (playState) {
                default:
                    break;
                case -1:
                case 0:
                case 1:
                    playable = false;
                    break;
            }
        }
        return playable;
    }

    /**
     * Stores the flag even when there is no player, so onPrepared can apply it later.
     */
    public void setMuted(boolean isMuted) {
        this.muted = isMuted;
        if (player != null) {
            player.setMuted(isMuted);
        }
    }

    public static VideoView create(@NonNull Context context,
                                   AdInfo2 ad,
                                   QyAdSlot adSlot,
                                   boolean cover,
                                   boolean load,
                                   VideoEventListener listener) {
        VideoView view = new VideoView(context);
        view.ad = ad;
        // Preset duration from the ad, used until onPrepared reads the real one.
        view.duration = ad.getDelay();
        // The cover is added at index 0, which moves the texture view above it, and the
        // transparent background lets the cover show through.
        if (cover) {
            QYNiceImageView imageView = new QYNiceImageView(view.context);
            imageView.setImageUrl(view.ad.getDisplayText());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            view.addView(imageView, 0, params);
            view.setBackgroundColor(Color.TRANSPARENT);
        }
        // With load set, the player is created and prepared before any surface exists, and
        // PLAY_START is reported. The later surface callback then finds state 1 and only attaches
        // the surface.
        if (load) {
            if (view.player == null) {
                view.player = new VideoPlayer(view.listener);
                int position = view.ad.getPosition();
                view.player.setSource(view.ad);
            }
            view.playState = 1;
            view.player.prepare();
            if (view.errorState == 0) {
                view.errorState = 1;
                AdEventReporter.getInstance().reportEvent(view.ad, EventType.PLAY_START, null);
            }
        }
        view.playOption = adSlot.getQyVideoPlayOption();
        view.volumeType = adSlot.getVolumeType();
        // For example, volume type 1 starts unmuted. With type 2 and a play option other than
        // WIFI, no VolumeMonitor is made, so volume and network changes are not tracked.
        view.muted = (view.volumeType != 1);
        if (view.volumeType != 2 || view.playOption == QyVideoPlayOption.WIFI) {
            view.volumeMonitor = new VolumeMonitor();
            view.volumeMonitor.setListener(new MonitorEventHandler(view));
        }
        view.callback = listener;
        return view;
    }

    /**
     * Performs the same cancellation as the second half of stopDelayedPlay, under the same lock,
     * without touching the monitor. MonitorEventHandler calls it when the network flag turns
     * false.
     */
    static void cancelDelayed(VideoView view) {
        synchronized (view) {
            int position = view.ad.getPosition();
            if (view.delayedTask != null) {
                view.delayedTask.cancel();
                view.delayedTask = null;
            }
        }
    }
}
