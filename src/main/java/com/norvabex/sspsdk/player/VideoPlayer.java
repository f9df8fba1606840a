/*
 * Drives one MediaPlayer for a VideoView and turns its callbacks into updates of the view's state
 * fields and calls on its VideoEventListener. setSource reads the ad's URLs, builds the request
 * headers and opens the first source. prepare then starts asynchronous preparation, and
 * PlayerListener receives the prepared, info, buffering, size, completion and error events. Every
 * listener method reaches the view by casting the host to VideoView.ViewHost. Failures while
 * opening or preparing go through the same onError path as player errors.
 */
package com.norvabex.sspsdk.player;

import ZN6hfv.UxhSlYxRhr_2;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.view.Surface;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;

import java.util.HashMap;

/**
 * Wraps a MediaPlayer. The first attempt opens the main URL; later attempts reset the player
 * and open the backup URL.
 */
class VideoPlayer {
    /**
     * Must be a VideoView.ViewHost, because every listener callback casts it to that type to reach
     * the view.
     */
    private final PlayerHost host;
    private final MediaPlayer mediaPlayer;
    private final PlayerListener listener;
    /**
     * Taken from the ad's position in setSource and used in the log detail when opening a source
     * fails.
     */
    private int sourceId;
    private String url;
    private String backupUrl;
    private HashMap<String, String> headers;
    private int[] retryIndexes;
    /**
     * Counts openSource calls since the last setSource. A value of 0 selects the main URL and
     * anything higher selects the backup URL.
     */
    private int attemptCount = 0;

    VideoPlayer(PlayerHost host) {
        this.host = host;
        listener = new PlayerListener();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setScreenOnWhilePlaying(true);
        mediaPlayer.setOnPreparedListener(listener);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.setOnBufferingUpdateListener(listener);
        mediaPlayer.setOnErrorListener(listener);
        mediaPlayer.setOnInfoListener(listener);
        mediaPlayer.setOnVideoSizeChangedListener(listener);
    }

    /**
     * The first call only sets the data source and leaves preparation to the caller. Later calls
     * reset the player, point it at the backup URL and prepare it here, because reset returns the
     * player to its idle state.
     */
    private void openSource() {
        int retryIndex = retryIndexes != null && retryIndexes.length > attemptCount ? retryIndexes[attemptCount] : 0;
        try {
            if (attemptCount++ == 0) {
                mediaPlayer.setDataSource(AppContext.getContext(), Uri.parse(url), headers);
            } else {
                mediaPlayer.reset();
                mediaPlayer.setDataSource(AppContext.getContext(), Uri.parse(backupUrl), headers);
                prepare();
            }
        } catch (Exception e) {
            String detail = sourceId + UxhSlYxRhr_2.UxhSlYxRhr("", "");
            Logger2.error(UxhSlYxRhr_2.UxhSlYxRhr("", ""), detail, e);
            // The codes -999 and -1 mark a local failure. They go through onError, so the view
            // enters the error state and the failure is reported like any player error.
            listener.onError(mediaPlayer, -999, -1);
        }
    }

    boolean isPlaying() {
        return mediaPlayer.isPlaying();
    }

    void pause() {
        mediaPlayer.pause();
    }

    /**
     * Preparation is asynchronous, and its result arrives in onPrepared or onError. Nothing
     * happens while no URL has been set.
     */
    void prepare() {
        if (url != null) {
            try {
                mediaPlayer.prepareAsync();
            } catch (Exception e) {
                listener.onError(mediaPlayer, -999, -1);
            }
        }
    }

    void release() {
        mediaPlayer.release();
    }

    /**
     * Called by VideoView.resume after an error. setSource has already run, so attemptCount is at
     * least 1 and this takes the backup branch, which also prepares.
     */
    void load() {
        openSource();
    }

    void start() {
        mediaPlayer.start();
    }

    void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    int getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Resets the attempt counter so a new ad starts from its main URL again. The main URL comes
     * from getContentText and the backup URL from getDisplayTitle.
     */
    void setSource(AdInfo2 ad) {
        attemptCount = 0;
        sourceId = ad.getPosition();
        url = ad.getContentText();
        backupUrl = ad.getDisplayTitle();
        retryIndexes = ad.getSpans();
        // Holds a single header whose value joins the screen size and the app version name around
        // a string from UxhSlYxRhr_2.
        headers = new HashMap<>(1);
        String ua = DeviceInfo.getInstance().getScreenSize()
                + UxhSlYxRhr_2.UxhSlYxRhr("", "")
                + DeviceInfo.getInstance().getAppVersionName();
        headers.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), ua);
        openSource();
    }

    /**
     * Full volume is 1.0 on both channels, and muting sets both channels to 0.
     */
    void setMuted(boolean isMuted) {
        if (isMuted) {
            mediaPlayer.setVolume(0.0F, 0.0F);
        } else {
            mediaPlayer.setVolume(1.0F, 1.0F);
        }
    }

    /**
     * On API 26 and above the seek goes to the closest frame. Older versions take an int, so the
     * long position is narrowed.
     */
    void seekTo(long position) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST);
        } else {
            mediaPlayer.seekTo((int) position);
        }
    }

    int getPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    /**
     * A single object registered in the constructor for all six MediaPlayer callbacks.
     */
    class PlayerListener implements MediaPlayer.OnPreparedListener,
                                    MediaPlayer.OnCompletionListener,
                                    MediaPlayer.OnBufferingUpdateListener,
                                    MediaPlayer.OnErrorListener,
                                    MediaPlayer.OnInfoListener,
                                    MediaPlayer.OnVideoSizeChangedListener {
        /**
         * Stores the buffered percentage on the view and forwards it; for example, 40 means 40% of
         * the stream is buffered.
         */
        @Override
        public void onBufferingUpdate(MediaPlayer player, int percent) {
            int position = sourceId;
            VideoView view = ((VideoView.ViewHost) host).getView();
            view.bufferPercent = percent;
            if (view.callback != null) {
                view.callback.onBufferingUpdate(view.ad, percent);
            }
        }

        /**
         * Marks the view completed (state 5) and stops the once-per-second progress updates before
         * notifying the callback.
         */
        @Override
        public void onCompletion(MediaPlayer player) {
            int position = sourceId;
            VideoView view = ((VideoView.ViewHost) host).getView();
            view.playState = 5;
            view.stopProgress();
            if (view.callback != null) {
                view.callback.onCompleted(view.ad);
            }
        }

        /**
         * Returns true in every case, so MediaPlayer treats the error as handled and does not also
         * call onCompletion.
         */
        @Override
        public boolean onError(MediaPlayer player, int what, int extra) {
            int position = sourceId;
            // Error -38 is dropped without changing the view's state or notifying anyone.
            if (what == -38) {
                return true;
            }
            VideoView view = ((VideoView.ViewHost) host).getView();
            view.playState = -1;
            view.stopProgress();
            if (view.callback != null) {
                view.callback.onError(view.ad, what, extra);
            }
            // PLAY_ERROR is reported only after PLAY_START (errorState 1), and the report moves
            // errorState to 2. A second failure, such as one after the backup URL is retried,
            // finds 2 and skips the report, so each view reports at most one error.
            if (view.errorState == 1) {
                view.errorState = 2;
                // The extras hold the two error codes and the main URL.
                HashMap<String, String> extras = new HashMap<>(2);
                String value = String.valueOf(what);
                extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), value);
                value = String.valueOf(extra);
                extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), value);
                value = view.ad.getContentText();
                extras.put(UxhSlYxRhr_2.UxhSlYxRhr("", ""), value);
                AdEventReporter.getInstance().reportEvent(view.ad, EventType.PLAY_ERROR, extras);
            }
            return true;
        }

        /**
         * When the first frame renders, the view moves to playing (state 3) and starts its
         * progress updates.
         */
        @Override
        public boolean onInfo(MediaPlayer player, int what, int extra) {
            int position = sourceId;
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                VideoView view = ((VideoView.ViewHost) host).getView();
                view.playState = 3;
                view.startProgress();
                if (view.callback != null) {
                    // compareAndSet makes only the first rendering start since the last release
                    // call onStarted, and later ones call onResumed. With no callback set, the
                    // flag is left unset.
                    if (view.firstFrameShown.compareAndSet(false, true)) {
                        view.callback.onStarted(view.ad);
                    } else {
                        view.callback.onResumed(view.ad);
                    }
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VideoView view = ((VideoView.ViewHost) host).getView();
                if (view.callback != null) {
                    view.callback.onBufferingStart(view.ad);
                }
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                VideoView view = ((VideoView.ViewHost) host).getView();
                if (view.callback != null) {
                    view.callback.onBufferingEnd(view.ad);
                }
            }
            return true;
        }

        @Override
        public void onPrepared(MediaPlayer player) {
            int position = sourceId;
            VideoView view = ((VideoView.ViewHost) host).getView();
            view.currentPosition = 0;
            // The real duration is known only after preparation, and it replaces the preset value
            // that create stored.
            view.duration = view.player.getDuration();
            // Prepared.
            view.playState = 2;
            // Seeking before start makes playback begin at the requested offset.
            if (view.startPosition > 0) {
                view.player.seekTo(view.startPosition);
            }
            // MediaPlayer volume starts at full, and the view's mute flag may have been set before
            // the player existed, so the flag is reapplied here.
            if (view.muted) {
                view.player.setMuted(true);
            }
            if (view.callback != null) {
                view.callback.onPrepared(view.ad);
            }
            // Playback starts automatically only if resume was requested (uiState 3) before
            // preparation finished. Otherwise it waits for a resume call.
            if (view.uiState == 3) {
                view.player.start();
            }
        }

        @Override
        public void onVideoSizeChanged(MediaPlayer player, int width, int height) {
            int position = sourceId;
            VideoView view = ((VideoView.ViewHost) host).getView();
            view.videoWidth = width;
            view.videoHeight = height;
            view.videoTexture.setVideoSize(width, height);
        }
    }
}
