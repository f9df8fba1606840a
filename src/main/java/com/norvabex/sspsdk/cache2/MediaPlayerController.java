/*
 * Wraps one MediaPlayer and keeps two state codes: playState is what the player is doing now, and
 * targetState is what the caller last asked for. Calls to start, pause or seekTo made before
 * preparation finishes only record the request (and the seek position), and the prepared handler
 * replays it once the player is ready. open creates the player if needed, installs the private
 * handlers, sets the data source and calls prepareAsync; the handlers then update the state and
 * pass events on to the outside listeners. init must run before open, because the context it
 * stores is used for Uri data sources, and release drops the player so that the next open builds a
 * new one.
 */
package com.norvabex.sspsdk.cache2;

import app.strings.StringLookup;

import com.norvabex.sspsdk.log.Logger2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.Objects;

/**
 * Wraps the system {@link MediaPlayer} and tracks its playback state.
 */

class MediaPlayerController {
    /**
     * Receives the video size once it is known or when it changes.
     */
    interface PlayerListener {
        void onVideoSizeChanged(int width, int height);
    }

    // States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed, 6 seeking.
    // The current video playback state.
    private int playState = 0;
    // The requested playback state.
    private int targetState = 0;

    /**
     * Null until open creates it and again after release; every method that touches the player
     * checks for null first.
     */
    private MediaPlayer mediaPlayer;
    /**
     * Set only by init and passed to setDataSource for Uri sources, so open before init can fail
     * with a NullPointerException, which ends in the error state.
     */
    private Context context;
    /**
     * Kept so that setDisplayHolder can reopen the same video when no usable player or surface
     * exists.
     */
    private Uri uri;
    /**
     * -1 means no pending seek; a value of 0 or more is applied by the prepared handler only while
     * targetState is 6.
     */
    private int seekPosition = -1;
    private int bufferPercent; // buffer percent, from 0 to 100.
    private boolean playable;
    private boolean sizeKnown;
    private boolean prepared;
    /**
     * Read back from the player on preparation and on every size change, and then passed to
     * listener.
     */
    private int videoWidth, videoHeight;
    private PlayerListener listener;
    /**
     * The three outside listeners run after the private handlers have updated the state, so they
     * see the new state codes.
     */
    private MediaPlayer.OnPreparedListener preparedListener;
    private MediaPlayer.OnErrorListener errorListener;
    private MediaPlayer.OnCompletionListener completionListener;


    private final MediaPlayer.OnBufferingUpdateListener bufferingHandler = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int i) {
            bufferPercent = i;
        }
    };

    /**
     * Sets both states to 5 so that a stale "started" target cannot restart playback;
     * VideoPlayerView's surfaceChanged, for example, calls start only while the target is 3.
     */
    private final MediaPlayer.OnCompletionListener completionHandler = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            playState = 5;
            targetState = 5;
            if (completionListener != null) completionListener.onCompletion(mediaPlayer);
        }
    };

    /**
     * Marks the player usable, reads the video size and then replays the pending request. A
     * deferred seek wins over a deferred start.
     */
    private final MediaPlayer.OnPreparedListener preparedHandler = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mp) {
            playState = 2;
            prepared = true;
            sizeKnown = true;
            playable = true;
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();

            if (listener != null) {
                listener.onVideoSizeChanged(videoWidth, videoHeight);
            }

            // Example: seekTo(5000) before preparation stores 5000 and target 6. Here state 2
            // counts as a playback state, so seekTo now really seeks and sets playState to 6. The
            // target becomes 3 so that the seek-complete handler calls start.
            if (targetState == 6 && seekPosition >= 0) {
                seekTo(seekPosition);
                targetState = 3;
                StringLookup.resolve("", "");
            } else {
                if (targetState == 3) {
                    start();
                }
            }

            // Called last, after any seek or start, so the outside listener sees state 2, 3 or 6.
            if (preparedListener != null) preparedListener.onPrepared(mp);
        }
    };

    /**
     * Starts playback only when a start was requested, then sets the target to 5, so later seek
     * completions do not call start again unless start is requested once more.
     */
    private final MediaPlayer.OnSeekCompleteListener seekCompleteHandler = new MediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(MediaPlayer mp) {
            if (targetState == 3) {
                start();
                targetState = 5;
            }
        }
    };

    /**
     * Moves both states to -1, so isInPlaybackState fails until a new open. Returning true tells
     * MediaPlayer that the error was handled, so it does not also call the completion listener.
     */
    private final MediaPlayer.OnErrorListener errorHandler = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer media, int what, int extra) {
            playState = -1;
            targetState = -1;

            if (errorListener != null) {
                errorListener.onError(media, what, extra);
            }
            return true;
        }
    };

    private final MediaPlayer.OnVideoSizeChangedListener videoSizeHandler = new MediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            if (listener != null) {
                listener.onVideoSizeChanged(videoWidth, videoHeight);
            }
        }
    };

    /**
     * Set audio volume to mute.
     */
    void mute() {
        // Does nothing before open or after release.
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(0, 0);
        }
    }

    /**
     * Start playback.
     */
    void start() {
        StringLookup.resolve("", "");

        // Calls MediaPlayer.start only in states 2 to 6. Otherwise it only records target 3, which
        // the prepared handler acts on later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            playState = 3;
        }

        targetState = 3;
    }

    /**
     * Pause playback.
     */
    void pause() {
        // Pauses only a player that is really playing, but always records target 4, so a later
        // preparation does not start playback.
        if (isInPlaybackState()) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playState = 4;
            }
        }
        targetState = 4;
    }

    /**
     * Clear view surface.
     */
    void clearSurface() {
        if (null != mediaPlayer) {
            mediaPlayer.setDisplay(null);
            mediaPlayer.setSurface(null);
        }
    }

    /**
     * True for states 2 to 6: a player exists and is not in error, idle or preparing, so calling
     * its playback methods is allowed.
     */
    private boolean isInPlaybackState() {
        return (mediaPlayer != null &&
                playState != -1 &&
                playState != 0 &&
                playState != 1);
    }

    /**
     * Initialize video play state and context.
     */
    public void init(Context context) {
        this.context = context;
        playState = 0;
        targetState = 0;
    }

    int getTargetState() {
        return targetState;
    }

    void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    void setErrorListener(MediaPlayer.OnErrorListener errorListener) {
        this.errorListener = errorListener;
    }

    void setPreparedListener(MediaPlayer.OnPreparedListener preparedListener) {
        this.preparedListener = preparedListener;
    }

    /**
     * Release player.
     *
     * @param cleartargetstate if true, clears target state, else keeps the target state.
     */

    public void release(boolean cleartargetstate) {
        // reset comes before release, the player is set to null, and the state goes back to idle.
        // With false the target is kept, so a later open and preparation can carry out the old
        // request again.
        try {
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();

                mediaPlayer = null;
                playState = 0;
                if (cleartargetstate) {
                    targetState = 0;
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Prepare and open a video file.
     */
    void open(Uri uri, SurfaceHolder holder, Surface surface) {
        System.currentTimeMillis();

        this.uri = uri;
        if (null == holder && null == surface) {
            StringLookup.resolve("", "");
            Objects.toString(holder);
            StringLookup.resolve("", "");
            Objects.toString(surface);
        }

        // An existing player is reused; after release a new one is made here.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }

        // Returns while a preparation is still running, so the player is not set up twice. The uri
        // field has already been replaced above.
        if (playState == 1) {
            return;
        }

        try {
            // The handlers are installed before prepareAsync, so its prepared or error callback
            // always reaches this class.
            mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
            mediaPlayer.setOnCompletionListener(completionHandler);
            mediaPlayer.setOnErrorListener(errorHandler);
            mediaPlayer.setOnPreparedListener(preparedHandler);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteHandler);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeHandler);
            // URI strings that start with the looked-up prefix are passed as plain strings. Any
            // other URI uses the context-based overload, which needs the context from init.
            if (this.uri.toString().startsWith(StringLookup.resolve("", ""))) {
                mediaPlayer.setDataSource(this.uri.toString());

            } else {
                mediaPlayer.setDataSource(context, this.uri);
            }

            // The holder and the surface are each optional; either, both or neither may be
            // attached.
            if (null != holder) {
                mediaPlayer.setDisplay(holder);
            }

            if (null != surface) {
                mediaPlayer.setSurface(surface);
                surface.release();
            }

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // prepareAsync returns at once, and the prepared handler later moves the state from 1
            // to 2. State 1 is set only after the call succeeds.
            mediaPlayer.prepareAsync();
            playState = 1;

        } catch (IOException ioe) {
            Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);
            // Only the I/O failure is sent through errorHandler, so the outside error listener is
            // told; the other catches just set the state to -1.
            errorHandler.onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_IO,
                    MediaPlayer.MEDIA_ERROR_IO);
            playState = -1;
        } catch (IllegalStateException ise) {
            Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);
            playState = -1;
        } catch (IllegalArgumentException iae) {
            Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);

            String msg = iae.getMessage();
            // An IllegalArgumentException whose message matches the looked-up text gets one retry.
            // The player is reset to idle, given the context-based data source and prepared again;
            // any other message means the error state.
            if (StringLookup.resolve("", "").equals(msg)) {
                // Try once more with the context-based data source.
                if (null == mediaPlayer) {
                    playState = -1;
                } else {
                    try {
                        mediaPlayer.setOnBufferingUpdateListener(bufferingHandler);
                        mediaPlayer.setOnCompletionListener(completionHandler);
                        mediaPlayer.setOnErrorListener(errorHandler);
                        mediaPlayer.setOnSeekCompleteListener(seekCompleteHandler);
                        mediaPlayer.setOnPreparedListener(preparedHandler);
                        mediaPlayer.setOnVideoSizeChangedListener(videoSizeHandler);
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(context, uri);
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        mediaPlayer.prepareAsync();
                        playState = 1;
                    } catch (IOException iae_error) {
                        Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);
                        playState = -1;
                    } catch (IllegalStateException ise_error) {
                        Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);
                        playState = -1;
                    } catch (IllegalArgumentException iae_error) {
                        Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);
                        playState = -1;
                    }
                }
            } else {
                playState = -1;
            }

        } catch (NullPointerException npe) {
            Logger2.error(StringLookup.resolve("", ""), StringLookup.resolve("", ""), null);
            playState = -1;
        }
        StringLookup.resolve("", "");
        System.currentTimeMillis();

    }

    /**
     * Sets current position to msec seconds.
     */
    void seekTo(int msec) {
        // Seeks at once in a playback state. Otherwise it stores the position and target 6 for the
        // prepared handler to apply.
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(msec);
            playState = 6;
        } else {
            seekPosition = msec;
            targetState = 6;
        }
    }

    /**
     * Hands the holder to the player, or reopens the current video when the player or holder
     * surface cannot be used directly.
     */

    void setDisplayHolder(SurfaceHolder holder, Surface surface) {
        // A live player and a valid holder surface only get the new display. Otherwise open runs
        // with the stored uri, which rebuilds a released player; while a preparation is running,
        // open returns without attaching the holder.
        if (null != mediaPlayer && null != holder && null != holder.getSurface() && holder.getSurface().isValid()) {
            mediaPlayer.setDisplay(holder);
        } else {
            open(uri, holder, null);
        }
    }

    int getPlayState() {
        return playState;
    }

}
