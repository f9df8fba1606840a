// Stand-in for the MobAd SDK's ad placement and the listener of its life cycle. The placement's base class
// names the callbacks in other words than the listener (onLoaded/onAdReady, onFinished/onAdShow,
// onFailed/onAdFailed, onProgress/onAdPlayProgress, onMessage/onAdInfo): each hands on to the listener's name.
package com.ixtavio.mobad.ad;

import android.app.Activity;

public interface AdPlacement {

    void showAd(Activity activity);

    interface Callback extends AdInstance.AdCallback {
        void onAdReady();

        void onAdShow();

        void onAdFailed(int code, String message);

        void onAdInfo(String info);

        void onAdPlayProgress(long position);

        @Override
        default void onFailed(int code, String message) {
            onAdFailed(code, message);
        }

        @Override
        default void onLoaded() {
            onAdReady();
        }

        @Override
        default void onFinished() {
            onAdShow();
        }

        default void onProgress(long position) {
            onAdPlayProgress(position);
        }

        default void onMessage(String info) {
            onAdInfo(info);
        }
    }

    interface Listener extends Callback {
    }

    /** Told that an ad's action failed. */
    interface AdPlacementListener {
        void onError(int code, String message);
    }
}
