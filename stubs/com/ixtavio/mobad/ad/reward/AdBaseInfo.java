// Stand-in for the MobAd SDK's reward ad listener (called members only). It is the loadable ad's callback too
// (AdInstance.AdCallback): a listener that does not write onAdReady hands the ready ad on to onSuccess.
package com.ixtavio.mobad.ad.reward;

import com.ixtavio.mobad.ad.AdInstance;

public interface AdBaseInfo extends com.ixtavio.mobad.ad.base.AdBaseInfo, AdInstance.AdCallback {
    default void onAdReady() {
        onSuccess();
    }

    void onAdFailed(int code, String message);

    void onProgress(long position);

    void onPlay(String info);

    void onDismiss();
}
