// Stand-in for the MobAd SDK's native (template) ad base: it holds the ad's listener and reports an error to it.
package com.ixtavio.mobad.base;

import android.view.View;

import com.ixtavio.mobad.ad.config.AdCallback;

public abstract class NativeAdBase {
    protected final AdCallback callback;

    protected NativeAdBase(AdCallback callback) {
        this.callback = callback;
    }

    protected abstract boolean validate(String token);

    public abstract View getView();

    protected void notifyError(int code, String message) {
        if (callback != null) {
            callback.onAdFailed(code, message);
        }
    }
}
