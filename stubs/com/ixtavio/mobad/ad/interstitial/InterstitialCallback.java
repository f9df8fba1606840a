// Stand-in for the MobAd SDK's interstitial video ad listener (called members only): its failure, and the ad's
// events (ready, click, video done, paused, resumed), which a listener that does not follow them ignores.
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialCallback {
    void onAdFailed(int code, String message);

    default void onAdReady() {
    }

    default void onAdClick() {
    }

    default void onAdComplete() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }
}
