// Stand-in for the MobAd build of ExoPlayer's SimpleExoPlayer; the platform's MediaPlayer does the playing.
package com.ixtavio.exoplayer.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.Surface;

import com.ixtavio.exoplayer.core.e.e;

import java.util.ArrayList;
import java.util.List;

public class x {
    private final Context context;
    private final List<q.b> listeners = new ArrayList<>();
    private final List<com.ixtavio.exoplayer.core.video.e> videoListeners = new ArrayList<>();
    private MediaPlayer mediaPlayer;
    private Surface surface;
    private boolean prepared;
    private boolean playWhenReady;
    // 1 idle, 2 buffering, 3 ready, 4 ended
    private int playbackState = 1;
    private int repeatMode;
    private int scalingMode;
    private float volume = 1.0f;

    x(Context context) {
        this.context = context;
    }

    public void a(q.b listener) {
        listeners.add(listener);
    }

    // The video component: size and first-frame events go to its listeners.
    public x a() {
        return this;
    }

    public void a(com.ixtavio.exoplayer.core.video.e listener) {
        videoListeners.add(listener);
    }

    public void a(boolean playWhenReady) {
        if (this.playWhenReady == playWhenReady) {
            return;
        }
        this.playWhenReady = playWhenReady;
        if (prepared) {
            if (playWhenReady && playbackState != 4) {
                mediaPlayer.start();
            } else if (!playWhenReady && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
        }
        notifyState();
    }

    public void a(e mediaSource) {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, mediaSource.a);
        } catch (Exception ex) {
            onError(ex.toString());
            return;
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
                setState(3);
            }
        });
        mediaPlayer.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                for (com.ixtavio.exoplayer.core.video.e l : new ArrayList<>(videoListeners)) {
                    l.a(width, height, 0, 1.0f);
                }
            }
        });
        mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    setState(2);
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    setState(3);
                } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                    for (com.ixtavio.exoplayer.core.video.e l : new ArrayList<>(videoListeners)) {
                        l.a();
                    }
                }
                return false;
            }
        });
        mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(MediaPlayer mp) {
                for (q.b l : new ArrayList<>(listeners)) {
                    l.e_();
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(4);
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                x.this.onError(what + "," + extra);
                return true;
            }
        });
        mediaPlayer.setLooping(repeatMode != 0);
        mediaPlayer.setVolume(volume, volume);
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        applyScalingMode();
        mediaPlayer.prepareAsync();
        setState(2);
    }

    public void a(float volume) {
        this.volume = volume;
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(volume, volume);
        }
    }

    public void a(long positionMs) {
        if (prepared) {
            mediaPlayer.seekTo((int) positionMs);
        }
    }

    // repeatMode: 0 off, else the media repeats
    public void a(int repeatMode) {
        this.repeatMode = repeatMode;
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(repeatMode != 0);
        }
        for (q.b l : new ArrayList<>(listeners)) {
            l.a(repeatMode);
        }
    }

    public void f() {
        releasePlayer();
        listeners.clear();
        videoListeners.clear();
        playbackState = 1;
    }

    public long m() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    public long l() {
        return prepared ? mediaPlayer.getDuration() : 0;
    }

    // The render surface the player view hands over (null when it goes).
    public void setVideoSurface(Surface surface) {
        this.surface = surface;
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    // The platform's scaling modes: 1 fit, 2 fit with cropping; other values keep the default.
    public void setVideoScalingMode(int mode) {
        this.scalingMode = mode;
        applyScalingMode();
    }

    private void applyScalingMode() {
        if (mediaPlayer != null && (scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT
                || scalingMode == MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING)) {
            mediaPlayer.setVideoScalingMode(scalingMode);
        }
    }

    private void releasePlayer() {
        prepared = false;
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    private void onError(String message) {
        releasePlayer();
        h_2 error = new h_2(0, message);
        for (q.b l : new ArrayList<>(listeners)) {
            l.a(error);
        }
        setState(1);
    }

    private void setState(int state) {
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        for (q.b l : new ArrayList<>(listeners)) {
            l.a(playWhenReady, playbackState);
        }
    }
}
