// Stand-in for the Noah SDK's video player (vendor SDK not served): the platform's VideoView plays the url and
// tells the listener. States: 0 idle, 1 playing, 2 paused, 3 prepared, 4 completed.
package com.elravo.sdk.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.VideoView;

import java.util.Map;

public class VideoPlayer {
    public interface Listener {
        void onBufferingUpdate(int percent);

        void onCompletion();

        boolean onError(int what, int extra);

        boolean onInfo(int what, int extra);

        void onPause();

        void onPlay();

        void onProgressChange();

        void onSurfaceTextureDestroyed();

        void onSurfaceTextureUpdated();

        void onVideoPrepared();
    }

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final VideoView videoView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Listener listener;
    private MediaPlayer mediaPlayer;
    private boolean muted;
    private int state;

    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (state == 1 && listener != null) {
                listener.onProgressChange();
                handler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public VideoPlayer(Context context, Map<String, String> options) {
        videoView = new VideoView(context);
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mediaPlayer = mp;
                applyVolume();
                state = 3;
                if (listener != null) {
                    listener.onVideoPrepared();
                }
            }
        });
        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                state = 4;
                if (listener != null) {
                    listener.onCompletion();
                }
            }
        });
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                state = 0;
                return listener != null && listener.onError(what, extra);
            }
        });
        videoView.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                return listener != null && listener.onInfo(what, extra);
            }
        });
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
        applyVolume();
    }

    private void applyVolume() {
        if (mediaPlayer != null) {
            float volume = muted ? 0f : 1f;
            mediaPlayer.setVolume(volume, volume);
        }
    }

    /** The view the video shows in (the sizes are left to the layout). */
    public View getVideoView(int width, int height, int scaleType) {
        return videoView;
    }

    public void setDataSource(String url) {
        state = 0;
        videoView.setVideoPath(url);
    }

    public void start() {
        videoView.start();
        state = 1;
        if (listener != null) {
            listener.onPlay();
        }
        handler.removeCallbacks(progressTick);
        handler.post(progressTick);
    }

    public void pause() {
        videoView.pause();
        state = 2;
        handler.removeCallbacks(progressTick);
        if (listener != null) {
            listener.onPause();
        }
    }

    public boolean isPause() {
        return state == 2;
    }

    public void seekTo(int positionMillis) {
        videoView.seekTo(positionMillis);
    }

    public void release() {
        handler.removeCallbacks(progressTick);
        videoView.stopPlayback();
        mediaPlayer = null;
        state = 0;
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        return videoView.getCurrentPosition();
    }

    public long getDuration() {
        return videoView.getDuration();
    }
}
