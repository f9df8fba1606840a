// Stand-in for the MobAd SDK's video player interface (player.video.VideoPlayerImpl implements it). Callers name
// some calls in other ways; those names hand on to the ones the implementation writes.
package com.ixtavio.mobad.media.player;

import android.graphics.Bitmap;
import android.view.View;

public interface VideoPlayer {
    void setListener(PlayerCallback listener);

    void play(String url);

    void playLooped(String url, boolean loop);

    void start();

    void pause();

    void resume();

    void release();

    void seekTo(long position);

    void setVolume(float volume);

    void setDisplayMode(int mode);

    void setBackgroundColor2(int color);

    Bitmap captureFrame(String path);

    View getView();

    long getDuration();

    long getPosition();

    int getState();

    default void play() {
        start();
    }

    default void setCallback(PlayerCallback listener) {
        setListener(listener);
    }

    default long getCurrentPosition() {
        return getPosition();
    }

    default View getPlayerView() {
        return getView();
    }

    default View createView() {
        return getView();
    }

    default void setBackgroundColor(int color) {
        setBackgroundColor2(color);
    }

    default void setVideoBackgroundColor(int color) {
        setBackgroundColor2(color);
    }

    default void setDataSource(String url) {
        play(url);
    }

    default void setDataSource(String url, boolean loop) {
        playLooped(url, loop);
    }

    default void setSource(String url) {
        play(url);
    }

    default void load(String url) {
        play(url);
    }
}
