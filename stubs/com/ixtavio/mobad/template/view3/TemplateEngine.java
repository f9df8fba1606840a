// Stand-in for the MobAd SDK's video engine that a dynamic template (view3 TemplateView) registers with the template
// SDK: it plays through the host's player (the SDK's VideoPlayer) as the engine's PlaybackController and reports the
// player's events to the engine's PlaybackListener.
package com.ixtavio.mobad.template.view3;

import android.content.Context;
import android.view.View;

import com.ixtavio.mob.template.dynamic.engine.loader.TemplateSpec;
import com.ixtavio.mob.template.dynamic.engine.video.PlaybackController;
import com.ixtavio.mob.template.dynamic.engine.video.PlaybackListener;
import com.ixtavio.mobad.media.player.PlayerCallback;
import com.ixtavio.mobad.media.player.VideoPlayer;

public class TemplateEngine implements TemplateSpec, PlaybackController {
    private final VideoPlayer player;

    public TemplateEngine(Context context, final PlaybackListener listener, VideoPlayer player) {
        this.player = player;
        player.setCallback(new PlayerCallback() {
            @Override
            public void onPrepared() {
                listener.onPrepared();
            }

            @Override
            public void onStart() {
                listener.onPlayStart();
            }

            @Override
            public void onPause() {
                listener.onPause();
            }

            @Override
            public void onResume() {
                listener.onResume();
            }

            @Override
            public void onComplete() {
                listener.onCompletion();
            }

            @Override
            public void onError(int code, String message) {
                listener.onError(code, message);
            }

            @Override
            public void onBufferingStart() {
                listener.onBufferingStart();
            }

            @Override
            public void onBufferingEnd() {
                listener.onBufferingEnd();
            }

            @Override
            public void onRenderingStart() {
                listener.onRenderingStart();
            }

            @Override
            public void onReleased() {
                listener.onRelease();
            }
        });
    }

    public PlaybackController getPlaybackController() {
        return this;
    }

    @Override
    public View getView() {
        return player.getView();
    }

    @Override
    public void setVolume(float volume) {
        player.setVolume(volume);
    }

    @Override
    public void setCoverColor(int color) {
        player.setBackgroundColor(color);
    }

    @Override
    public void play(String url) {
        player.play(url);
    }

    @Override
    public void play(String url, boolean loop) {
        player.playLooped(url, loop);
    }

    @Override
    public long getDuration() {
        return player.getDuration();
    }

    @Override
    public void setAspectMode(int mode) {
        player.setDisplayMode(mode);
    }

    @Override
    public long getPosition() {
        return player.getCurrentPosition();
    }

    @Override
    public void start() {
        player.start();
    }

    @Override
    public void pause() {
        player.pause();
    }

    @Override
    public void resume() {
        player.resume();
    }

    @Override
    public void release() {
        player.release();
    }
}
