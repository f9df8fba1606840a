// Stand-in for the MobAd SDK's video player interface (player.video.VideoPlayerImpl and VideoController implement
// it). Callers name some calls in other ways; those names hand on to the ones the implementations write. The two
// implementations name the same call in two ways: each pair hands on to the other, and each implementation writes
// one of them.
package com.ixtavio.mobad.media.player;

import android.graphics.Bitmap;
import android.view.View;

public interface VideoPlayer {
    void play(String url);

    void release();

    void seekTo(long position);

    void setVolume(float volume);

    Bitmap captureFrame(String path);

    long getDuration();

    default void setListener(PlayerCallback listener) {
        setCallback(listener);
    }

    default void setCallback(PlayerCallback listener) {
        setListener(listener);
    }

    default void playLooped(String url, boolean loop) {
        playWithLoop(url, loop);
    }

    default void playWithLoop(String url, boolean loop) {
        playLooped(url, loop);
    }

    default void start() {
        play();
    }

    default void play() {
        start();
    }

    default void pause() {
        pausePlayback();
    }

    default void pausePlayback() {
        pause();
    }

    default void resume() {
        resumePlayback();
    }

    default void resumePlayback() {
        resume();
    }

    default void setDisplayMode(int mode) {
        setResizeMode(mode);
    }

    default void setResizeMode(int mode) {
        setDisplayMode(mode);
    }

    default View getView() {
        return getContainer();
    }

    default View getContainer() {
        return getView();
    }

    default long getPosition() {
        return getCurrentPosition();
    }

    default long getCurrentPosition() {
        return getPosition();
    }

    default int getState() {
        return getPlayState();
    }

    default int getPlayState() {
        return getState();
    }

    // Only the MediaPlayer one has a background to colour, only the other a scale mode to set.
    default void setBackgroundColor2(int color) {
    }

    default void setScaleMode(int mode) {
    }

    default void seek(long position) {
        seekTo(position);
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

    /** The stand-in players have one decoder: no-op. */
    default void setDecodeMode(int mode) {
    }
}
