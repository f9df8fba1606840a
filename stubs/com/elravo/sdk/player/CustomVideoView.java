// Stand-in for the Noah SDK's video view: a plain placeholder frame that keeps its play state and reports it to its
// listener (no video is decoded).
package com.elravo.sdk.player;

import android.content.Context;
import android.graphics.Color;
import android.widget.FrameLayout;

public class CustomVideoView extends FrameLayout {
    private VideoPlayer.Listener listener;
    private boolean playing;
    private boolean mute;
    private int position;

    public CustomVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.DKGRAY);
    }

    public void setListener(VideoPlayer.Listener listener) {
        this.listener = listener;
    }

    public void playVideo() {
        playing = true;
        if (listener != null) {
            listener.onPlay();
        }
    }

    public void replayVideo() {
        position = 0;
        playVideo();
    }

    public void pauseVideo() {
        playing = false;
        if (listener != null) {
            listener.onPause();
        }
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public boolean isMute() {
        return mute;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void release() {
        playing = false;
        listener = null;
    }

    public int getCurrentPosition() {
        return position;
    }

    public int getDuration() {
        return 0;
    }
}
