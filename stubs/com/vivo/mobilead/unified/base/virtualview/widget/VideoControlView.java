// Stand-in for the vivo ad SDK's end-card video control: holds the ad it replays and its play state. It decodes no
// video.
package com.vivo.mobilead.unified.base.virtualview.widget;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.h5.ControlListener;

public class VideoControlView extends ViewBase {
    private AdModel adModel;
    private ControlListener listener;
    private boolean playing;
    private boolean autoPlay;
    private boolean mute;
    private int position;

    public void bindAd(AdModel adModel, String channel, BackUrlInfo backUrlInfo, int actionType, int pageType) {
        this.adModel = adModel;
        if (autoPlay) {
            play();
        }
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    public void play() {
        playing = adModel != null;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        play();
    }

    public void seekTo(int position) {
        this.position = position;
    }

    public void setProgress(int position) {
        this.position = position;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setControlListener(ControlListener listener) {
        this.listener = listener;
    }

    public void destroy() {
        playing = false;
        listener = null;
        adModel = null;
    }
}
