// Stand-in for the MobAd SDK's interstitial video ad listener (called members only).
package com.ixtavio.mobad.ad.interstitial;

public interface InterstitialCallback {
    void onAdFailed(int code, String message);
}
