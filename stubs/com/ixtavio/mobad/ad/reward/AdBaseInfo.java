// Stand-in for the MobAd SDK's reward ad listener (called members only).
package com.ixtavio.mobad.ad.reward;

public interface AdBaseInfo extends com.ixtavio.mobad.ad.base.AdBaseInfo {
    void onAdReady();

    void onAdFailed(int code, String message);

    void onProgress(long position);

    void onPlay(String info);

    void onDismiss();
}
