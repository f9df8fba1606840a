// Stand-in for the Qy ad SDK's owner of a PlayerEngine: plays an ad's video link through the engine, keeps the
// state the engine moves it to, and retries a failed source up to the ad's retry count.
package com.norvabex.sspsdk.media;

import com.norvabex.sspsdk.ad.info.AdInfo2;
import com.norvabex.sspsdk.constant.EventType;

import java.util.concurrent.atomic.AtomicBoolean;

class VideoPlayer {
    interface SizeListener {
        void onVideoSizeChanged(int width, int height);
    }

    interface StateListener {
        void onStateChanged(int state);
    }

    static final class RetryInfo {
        int attempts;
    }

    static final class EngineListener implements PlayerCallback {
        final VideoPlayer player;

        EngineListener(VideoPlayer player) {
            this.player = player;
        }
    }

    final AdInfo2 adInfo;
    final PlayerEngine engine;
    final RetryInfo retryInfo = new RetryInfo();
    final AtomicBoolean prepared = new AtomicBoolean(false);
    final AtomicBoolean startRequested = new AtomicBoolean(false);
    volatile int state;
    int loopCount;
    int videoWidth;
    int videoHeight;
    SizeListener sizeListener;
    StateListener stateListener;

    VideoPlayer(AdInfo2 adInfo) {
        this.adInfo = adInfo;
        this.engine = new PlayerEngine(new EngineListener(this));
    }

    void play() {
        startRequested.set(true);
        prepared.set(false);
        engine.loadSource(1, adInfo.getPlayUrl());
        engine.prepare();
    }

    void reload() {
        retryInfo.attempts++;
        play();
    }

    static boolean canRetry(VideoPlayer player, RetryInfo retryInfo, EventType errorType) {
        return retryInfo.attempts < player.adInfo.getEffectiveRetryCount();
    }

    void onStateChanged(int state) {
        if (stateListener != null) {
            stateListener.onStateChanged(state);
        }
    }
}
