// Stand-in for the dynamic template engine's video playback control (a host also names getPosition
// getCurrentPosition, and play(url, loop) setVideoSource).
package com.ixtavio.mob.template.dynamic.engine.video;

import android.view.View;

public interface PlaybackController {
    View getView();

    void setVolume(float volume);

    void setCoverColor(int color);

    void play(String url);

    void play(String url, boolean loop);

    long getDuration();

    void setAspectMode(int mode);

    long getPosition();

    void start();

    void pause();

    void resume();

    void release();

    default long getCurrentPosition() {
        return getPosition();
    }

    default void setVideoSource(String url, boolean loop) {
        play(url, loop);
    }
}
