// Stand-in for the MobAd SDK's interstitial ad listener (called members only).
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialAdListener {
    void onAdReady();

    void onAdFailed(int code, String message);

    void onAdShow(long time);

    void onAdClick(String clickArea);

    void onAdClose();
}
