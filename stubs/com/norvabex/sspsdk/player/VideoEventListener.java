// Stand-in for the Qy ad SDK's video event listener. The video view reports under one set of names, the native
// ad listens under another; each of the view's names passes on to the listener's.
package com.norvabex.sspsdk.player;

import com.norvabex.sspsdk.ad.info.AdInfo2;

public interface VideoEventListener {
    void onLoad(AdInfo2 adInfo);

    void onStart(AdInfo2 adInfo);

    void onPercentChange(AdInfo2 adInfo, float percent);

    void onIndexChange(AdInfo2 adInfo, int index);

    void onBufferStart(AdInfo2 adInfo);

    void onBufferEnd(AdInfo2 adInfo);

    void onPause(AdInfo2 adInfo);

    void onResume(AdInfo2 adInfo);

    void onComplete(AdInfo2 adInfo);

    void onProgress(AdInfo2 adInfo, long duration, long currentPosition);

    void onStop(AdInfo2 adInfo, long duration, long currentPosition);

    void onError(AdInfo2 adInfo, int code, int extra);

    default void onPrepared(AdInfo2 adInfo) {
        onLoad(adInfo);
    }

    default void onStarted(AdInfo2 adInfo) {
        onStart(adInfo);
    }

    default void onBufferingUpdate(AdInfo2 adInfo, int percent) {
        onPercentChange(adInfo, percent);
    }

    default void onBufferingStart(AdInfo2 adInfo) {
        onBufferStart(adInfo);
    }

    default void onBufferingEnd(AdInfo2 adInfo) {
        onBufferEnd(adInfo);
    }

    default void onPaused(AdInfo2 adInfo) {
        onPause(adInfo);
    }

    default void onResumed(AdInfo2 adInfo) {
        onResume(adInfo);
    }

    default void onCompleted(AdInfo2 adInfo) {
        onComplete(adInfo);
    }

    default void onReleased(AdInfo2 adInfo, long duration, long currentPosition) {
        onStop(adInfo, duration, currentPosition);
    }

    default void onVolumeChanged(AdInfo2 adInfo, float volume) {
    }
}
