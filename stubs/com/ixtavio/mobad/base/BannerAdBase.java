// Stand-in for the MobAd SDK's banner ad base: it holds the ad's listener and reports an error to it.
package com.ixtavio.mobad.base;

import android.app.Activity;

import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;

public abstract class BannerAdBase {
    protected final InterstitialCallback callback;

    protected BannerAdBase(InterstitialCallback callback) {
        this.callback = callback;
    }

    protected abstract boolean canShow(Activity activity);

    protected abstract boolean validate(String token);

    protected void notifyError(int code, String message) {
        if (callback != null) {
            callback.onAdFailed(code, message);
        }
    }
}
