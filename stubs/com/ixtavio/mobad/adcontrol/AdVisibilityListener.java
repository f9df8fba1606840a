// Stand-in for the MobAd SDK's listener of a banner's ad view (called members only): the view handler's listener,
// told when the view is shown on screen or not, fails, times out, is ready and is released. Ready without a message
// is ready; a listener of the view does not follow its clicks, its video or its event reports.
package com.ixtavio.mobad.adcontrol;

import com.ixtavio.mobad.action.AdViewHandler;

public interface AdVisibilityListener extends AdViewHandler.AdViewListener {
    void onVisibilityChanged(boolean visible);

    void onTimeout(long timeout);

    void onReady(String msg);

    void onRelease();

    @Override
    default void onReady() {
        onReady((String) null);
    }

    @Override
    default void onClick(String clickArea) {
    }

    @Override
    default void onClick(long progress) {
    }

    @Override
    default void onFirstProgress() {
    }

    @Override
    default void onError(String errMsg) {
    }

    @Override
    default void onEnd() {
    }

    @Override
    default void report(Object... params) {
    }
}
