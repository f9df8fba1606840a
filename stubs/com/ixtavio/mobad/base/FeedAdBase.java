// Stand-in for the MobAd SDK's feed ad base: it holds the ad's listener and reports an error to it.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.listener.AdEventListener;

public abstract class FeedAdBase {
    protected final AdEventListener listener;

    protected FeedAdBase(AdEventListener listener) {
        this.listener = listener;
    }

    protected abstract boolean canShow(boolean hasVideoPlayer);

    protected abstract boolean validate(String token);

    protected void notifyError(int code, String message) {
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }
}
