// Stand-in for the dynamic template engine's video playback control.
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
}
