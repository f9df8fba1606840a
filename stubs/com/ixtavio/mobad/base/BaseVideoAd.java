// Stand-in for the MobAd SDK's native video ad base: a load hands on to the subclass's doLoad, a failure goes to
// reportLoadFailure and the listener, and the loaded ads go to the listener until the ad is destroyed (status 5).
// The stand-in carries no price and takes part in no bidding.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.event.VideoAd;
import com.ixtavio.mobad.ad.event.VideoAdData;
import com.ixtavio.mobad.ad.event.VideoAdParams;

import java.util.List;

public abstract class BaseVideoAd extends AdInteraction.Base implements VideoAd {
    private final VideoAdParams listener;
    private volatile int status;

    protected BaseVideoAd(VideoAdParams listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(String posId, int timeoutMills) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(posId, timeoutMills)) {
            notifyLoadFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public void loadAd(String posId, int timeoutMills, List<String> activeXList) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(posId, timeoutMills, activeXList)) {
            notifyLoadFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public int getFloorPrice() {
        return 0;
    }

    @Override
    public void setBidPrice(int price) {
    }

    @Override
    public void destroy() {
        status = 5;
    }

    public int getStatus() {
        return status;
    }

    protected abstract boolean doLoad(String posId, int timeoutMills);

    protected abstract boolean doLoad(String posId, int timeoutMills, List<String> activeXList);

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
}
