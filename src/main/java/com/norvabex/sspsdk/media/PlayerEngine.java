/*
 * Wraps one Android MediaPlayer and turns its events into state changes on the owning VideoPlayer.
 * Playback commands such as loadSource, start, pause, seekTo and release are posted to
 * workHandler, so they run one at a time and in call order; the constructor's setupPlayer post
 * creates the player first. The six listener callbacks move their work to the IO pool, where they
 * set VideoPlayer.state and call onStateChanged. A second handler delivers message 110 when
 * preparing or buffering lasts longer than prepareTimeoutMs. That timeout then goes through
 * onError with the other player errors, which either retries the load or reports it.
 */
package com.norvabex.sspsdk.media;

import app.strings.StringLookup;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.constant.EventType;
import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.report.AdEventReporter;
import com.norvabex.sspsdk.log.AppContext;
import com.norvabex.sspsdk.log.Logger2;
import com.norvabex.sspsdk.threadpool.ThreadManager;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/** Drives a {@link MediaPlayer} on a worker thread and forwards its events to the owning player. */
class PlayerEngine implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnVideoSizeChangedListener {
    /**
     * Static, so the limit is shared by every engine and setTimeoutMs on one changes it for all
     * later countdowns; the default is 20 * 1000 = 20000 ms.
     */
    private static int prepareTimeoutMs = 20 * 1000;

    /** Whether the current prepare or buffering phase has timed out. */
    private final AtomicBoolean timedOut = new AtomicBoolean(false);
    /**
     * Every posted MediaPlayer command goes through this handler, so calls on the player happen
     * one at a time on its looper thread.
     */
    private final Handler workHandler;
    /**
     * Set by loadSource and used here only in log text.
     */
    int state = 0;
    /**
     * Null until the setupPlayer post has run, and set back to null by release; the posted
     * commands that check for null then do nothing.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Must be a VideoPlayer.EngineListener, because each of the six listener callbacks casts it to
     * reach its player.
     */
    private PlayerCallback callback = null;

    PlayerEngine(PlayerCallback callback) {
        this.callback = callback;
        this.workHandler = new Handler(ThreadManager.getEventLooper());
        // The player is created inside a post, so commands queued after construction run behind it
        // and find mediaPlayer set.
        setupPlayer();
    }

    /**
     * Sets the flag first, so a late onPrepared for the same load is ignored. It then passes what
     * -110 to onError, so the timeout gets the same reset, retry and report handling as a real
     * error.
     */
    static void onTimeout(PlayerEngine playerEngine) {
        playerEngine.timedOut.set(true);
        // The timeout is reported as a player error
        playerEngine.onError(playerEngine.mediaPlayer, -110, 0);
    }

    /**
     * Carries only message 110. loadSource and buffering start schedule it; onPrepared, buffering
     * end and cancelTimeout remove it.
     */
    private final Handler timeoutHandler = new Handler(ThreadManager.getWorkLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            int currentState = state;
            StringLookup.lookup("", "");
            switch (msg.what) {
                // Reached only if nothing removed message 110 within prepareTimeoutMs.
                case 110:
                    onTimeout(PlayerEngine.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Used by release, reset and stop, so a pending countdown cannot raise an error for a player
     * that is being stopped or torn down.
     */
    private void cancelTimeout() {
        if (timeoutHandler.hasMessages(110)) {
            timeoutHandler.removeMessages(110);
        }
    }

    /**
     * The surface is detached before release. Clearing mediaPlayer afterwards makes later posted
     * commands that check for null skip the player.
     */
    void release() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.setSurface(null);
                    mediaPlayer.release();
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                }
                mediaPlayer = null;
            }
        });
    }

    /**
     * Returns the player to idle on the event thread. If the reset throws, it is reported as what
     * -1, extra 0.
     */
    void reset() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Leaves the timeout alone. A failure goes to onError as what -1, extra 0, like the other
     * posted commands.
     */
    void start() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Cancels the countdown before stopping. A failure here is only logged, not reported.
     */
    void stop() {
        cancelTimeout();
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    mediaPlayer.stop();
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                }
            }
        });
    }

    /**
     * Percent updates leave the player state unchanged.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mplayer, int percent) {
        if (callback != null) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    ((VideoPlayer.EngineListener) callback).player.adInfo.getId();
                }
            });
        }
    }

    /**
     * Notifies twice: first with state 8, then with 9 when loopCount is above zero, else with 11.
     * For example, loopCount 2 gives 8 then 9, and loopCount 0 gives 8 then 11.
     */
    @Override
    public void onCompletion(MediaPlayer mplayer) {
        if (callback != null) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer player = ((VideoPlayer.EngineListener) callback).player;
                    player.state = 8;
                    player.onStateChanged(player.state);
                    player.adInfo.getId();
                    if (player.loopCount > 0) {
                        player.state = 9;
                    } else {
                        player.state = 11;
                    }
                    player.onStateChanged(player.state);
                }
            });
        }
    }

    /**
     * Returns true, so MediaPlayer does not also call onCompletion for this error. The handling
     * runs on the IO pool, and if either what or extra is -38 the event is only logged.
     */
    @Override
    public boolean onError(final MediaPlayer mplayer, final int what, final int extra) {
        if (callback != null) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer player = ((VideoPlayer.EngineListener) callback).player;
                    String message = player.adInfo.getId()
                            + StringLookup.lookup("", "") + what + StringLookup.lookup("", "") + extra;
                    Logger2.log(StringLookup.lookup("", ""), message, null);
                    if (what != -38 && extra != -38) {
                        EventType errorType = EventType.PLAYER_ERROR;
                        // Only what -100 is treated as fatal. The chosen type is also what
                        // canRetry is asked about.
                        if (what == -100) {
                            errorType = EventType.PLAYER_FATAL_ERROR;
                        }
                        // The reset is queued on workHandler before any retry begins.
                        if (player.engine != null) {
                            player.engine.reset();
                        }
                        if (player.engine != null) {
                            // A granted retry ends here with no report and no state change. Only
                            // when no retry is allowed does the player move to -1 and the error
                            // get reported.
                            if (VideoPlayer.canRetry(player, player.retryInfo, errorType)) {
                                player.reload();
                                return;
                            }
                        }
                        player.state = -1;
                        // Both codes go into the report as decimal strings; a timeout, for
                        // example, gives "-110" and "0".
                        HashMap<String, String> extras = new HashMap<>();
                        String whatValue = String.valueOf(what);
                        extras.put(StringLookup.lookup("", ""), whatValue);
                        String extraValue = String.valueOf(extra);
                        extras.put(StringLookup.lookup("", ""), extraValue);
                        AdEventReporter.getInstance().report(player.adInfo, errorType, extras);
                        player.onStateChanged(player.state);
                    }
                }
            });
        }
        return true;
    }

    /**
     * Rendering start sets state 4. Buffering start sets 7 when the state is 5 or 7, otherwise 6.
     * Buffering end maps 6 back to 4 and 7 back to 5, so the buffering state remembers which state
     * to return to. Other info codes change no state, and false is returned to MediaPlayer.
     */
    @Override
    public boolean onInfo(MediaPlayer mplayer, final int what, int extra) {
        if (callback != null) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer player = ((VideoPlayer.EngineListener) callback).player;
                    player.adInfo.getId();
                    int previousState = player.state;
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        player.state = 4;
                        player.onStateChanged(player.state);
                        player.adInfo.getId();
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        // For example, state 5 goes to 7 and back to 5 at buffering end, while
                        // state 4 goes to 6 and back to 4.
                        if (player.state != 5 && player.state != 7) {
                            player.state = 6;
                            player.adInfo.getId();
                        } else {
                            player.state = 7;
                            player.adInfo.getId();
                        }
                        player.onStateChanged(player.state);
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        if (player.state == 6) {
                            player.state = 4;
                            player.onStateChanged(player.state);
                            player.adInfo.getId();
                        }
                        // Checked after the 6 branch, which sets 4 rather than 7, so each event
                        // makes at most one of the two moves.
                        if (player.state == 7) {
                            player.state = 5;
                            player.onStateChanged(player.state);
                            player.adInfo.getId();
                        }
                    } else if (what == MediaPlayer.MEDIA_INFO_NOT_SEEKABLE) {
                        player.adInfo.getId();
                    } else {
                        player.adInfo.getId();
                        StringLookup.lookup("", "");
                    }
                }
            });
        }
        // Runs on the callback thread, not the IO pool, so the countdown starts at once; a
        // buffering phase that outlasts prepareTimeoutMs becomes error -110.
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {// buffering started
            timeoutHandler.sendEmptyMessageDelayed(110, prepareTimeoutMs);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {// buffering finished
            timeoutHandler.removeMessages(110);
        }
        return false;
    }

    /**
     * Ignored once a timeout has fired for the current load, since onTimeout has already raised
     * the error. Otherwise the countdown is cleared and the player is marked prepared. Unless its
     * state is 5, it moves to 2 and, if a start was already requested, straight on to 3 with a
     * second notification.
     */
    @Override
    public void onPrepared(MediaPlayer mplayer) {
        StringLookup.lookup("", "");
        if (callback != null && !timedOut.get()) {
            timeoutHandler.removeMessages(110);
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer player = ((VideoPlayer.EngineListener) callback).player;
                    player.prepared.set(true);
                    player.adInfo.getId();
                    int previousState = player.state;
                    if (player.state != 5) {
                        player.state = 2;
                        player.onStateChanged(player.state);
                        if (player.startRequested.get()) {
                            player.state = 3;
                            player.onStateChanged(player.state);
                        }
                    }
                }
            });
        }
    }

    /**
     * The sizeListener hears the new size first on the IO pool; then a ResizeTask with the same
     * width and height is handed to the UI pool.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mplayer, final int width, final int height) {
        if (callback != null) {
            ThreadManager.getIoPool().execute(new Runnable() {
                @Override
                public void run() {
                    VideoPlayer.EngineListener listener = (VideoPlayer.EngineListener) callback;
                    if (listener.player.sizeListener != null) {
                        listener.player.sizeListener.onVideoSizeChanged(width, height);
                    }
                    ThreadManager.getUiPool().execute(new ResizeTask(listener, width, height));
                    listener.player.adInfo.getId();
                    StringLookup.lookup("", "");
                    StringLookup.lookup("", "");
                }
            });
        }
    }

    /**
     * MediaPlayer delivers its listener callbacks on the looper of the thread that created it, so
     * building the player inside this post brings all six callbacks here onto workHandler's
     * looper.
     */
    private void setupPlayer() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                mediaPlayer = new MediaPlayer();
                // STREAM_MUSIC plays through the media volume, and setScreenOnWhilePlaying keeps
                // the display on during playback.
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                mediaPlayer.setScreenOnWhilePlaying(true);
                mediaPlayer.setOnPreparedListener(PlayerEngine.this);
                mediaPlayer.setOnCompletionListener(PlayerEngine.this);
                mediaPlayer.setOnBufferingUpdateListener(PlayerEngine.this);
                mediaPlayer.setOnErrorListener(PlayerEngine.this);
                mediaPlayer.setOnInfoListener(PlayerEngine.this);
                mediaPlayer.setOnVideoSizeChangedListener(PlayerEngine.this);
            }
        });
    }

    /**
     * Not posted: it reads the player directly on the caller's thread. It returns 0 before
     * setupPlayer has run, after release, or when MediaPlayer throws.
     */
    int getDuration() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getDuration();
            }
        } catch (Exception e) {
            Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
        }
        return 0;
    }

    /**
     * A failure is reported as what -1, as in start.
     */
    void pause() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.pause();
                    }
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Starts an async prepare without arming the timeout. loadSource, by contrast, sets the
     * source, prepares and starts the countdown in one step.
     */
    public void prepare() {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.prepareAsync();
                    }
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     * Like getDuration, it runs on the caller's thread and gives 0 ms when there is no player or
     * the call throws.
     */
    int getCurrentPosition() {
        try {
            if (mediaPlayer != null) {
                return mediaPlayer.getCurrentPosition();
            }
        } catch (Exception e) {
            Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
        }
        return 0;
    }

    /**
     * Queued behind earlier commands, so the surface is attached in call order. A failure is only
     * logged.
     */
    void setSurface(final Surface surface) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                        mediaPlayer.setSurface(surface);
                    }
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                }
            }
        });
    }

    /**
     *
     * Sets the timeout used while preparing and buffering
     *
     * @param timeoutMs Timeout time, ignored unless positive
     */
    void setTimeoutMs(int timeoutMs) {
        // Takes effect the next time message 110 is scheduled; a countdown already pending keeps
        // its old delay.
        if (timeoutMs > 0) {
            prepareTimeoutMs = timeoutMs;
        }
    }

    /**
     *
     * Loading Video Urls
     *
     * @param state Status flag for current video ad
     * @param url   Link to video ads
     */
    void loadSource(int state, @NonNull String url) {
        // Stored at once on the caller's thread, before the load is posted, so log lines from
        // commands still queued show the new value.
        this.state = state;
        Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", "") + url, null);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // After release mediaPlayer is null, and the load becomes error -1 without
                    // touching the player.
                    if (mediaPlayer == null) {
                        onError(mediaPlayer, -1, 0);
                        return;
                    }

                    // One header is sent with the media request; its value joins the device's
                    // system agent and the app version name.
                    HashMap<String, String> customHeader = new HashMap<>();
                    customHeader.put(StringLookup.lookup("", "")
                            , DeviceInfo.getInstance().getSystemAgent()
                                    + StringLookup.lookup("", "") + DeviceInfo.getInstance().getAppVersionName());
                    mediaPlayer.setDataSource(AppContext.getContext(), Uri.parse(url), customHeader);
                    // Returns at once; the phase then ends in onPrepared, onError or the timeout.
                    mediaPlayer.prepareAsync();

                    // Clearing the flag lets onPrepared work again for this load after an earlier
                    // timeout.
                    timedOut.set(false);

                    // A countdown left over from an earlier load or buffering phase is removed
                    // before the new prepareTimeoutMs countdown starts.
                    timeoutHandler.removeMessages(110);
                    timeoutHandler.sendEmptyMessageDelayed(110, prepareTimeoutMs);
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }

    /**
     *
     *
     * set video volume
     *
     * @param volume Volume; zero mutes, any other value plays at full volume
     */
    void setVolume(float volume) {
        // Queued with the other commands, so the change is applied in order with them on the event
        // thread.
        workHandler.post(new VolumeTask(this, volume));
    }

    void seekTo(long msec) {
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mediaPlayer != null) {
                         // From API 26, SEEK_CLOSEST seeks to the frame nearest the time, not only
                         // to a sync frame. Older releases take an int, so the long is narrowed;
                         // for example, 2147483648 ms becomes -2147483648.
                         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                             mediaPlayer.seekTo(msec, MediaPlayer.SEEK_CLOSEST);
                         } else {
                             mediaPlayer.seekTo((int)msec);
                         }
                    }
                } catch (Exception e) {
                    Logger2.log(StringLookup.lookup("", ""), state + StringLookup.lookup("", ""), e);
                    onError(mediaPlayer, -1, 0);
                }
            }
        });
    }
}
