// Stand-in for the MobAd SDK's interstitial ad base: it holds the ad's listener and reports an error to it.
package com.ixtavio.mobad.base;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

public abstract class InterstitialAdBase {
    protected final InterstitialAdListener listener;

    protected InterstitialAdBase(InterstitialAdListener listener) {
        this.listener = listener;
    }

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean validate(String token);

    protected void notifyError(int code, String message) {
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }
}
