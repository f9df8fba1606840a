// Stand-in for the MobAd SDK's native video ad base: a load hands on to the subclass's doLoad, a failure goes to
// reportLoadFailure and the listener, and the loaded ads go to the listener until the ad is destroyed (status 5).
// The stand-in carries no price and takes part in no bidding.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.event.VideoAd;
import com.ixtavio.mobad.ad.event.VideoAdData;
import com.ixtavio.mobad.ad.event.VideoAdParams;

import java.util.List;

public abstract class BaseVideoAd extends LoadStateAd implements VideoAd {
    private final VideoAdParams listener;

    protected BaseVideoAd(VideoAdParams listener) {
        this.listener = listener;
    }

    protected abstract boolean doLoadWithData(String posId);

    protected void reportLoadFailure(int code, String message) {
    }

    protected final void notifyLoadFailed(int code, String message) {
        if (status == 5) {
            return;
        }
        status = 0;
        reportLoadFailure(code, message);
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }

    protected final void notifyAdsLoaded(List<VideoAdData> videoAdList) {
        if (status == 5) {
            return;
        }
        status = 2;
        if (listener != null) {
            listener.onAdLoaded(videoAdList);
        }
    }

    @Override
    void failLoad(int code, String message) {
        notifyLoadFailed(code, message);
    }
}
