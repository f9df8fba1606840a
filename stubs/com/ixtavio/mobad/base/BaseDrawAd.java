// Stand-in for the MobAd SDK's draw (feed) ad base: a load hands on to the subclass's doLoad, a failure goes to
// reportLoadFailure and the listener, and each notify call hands its event on to the listener until the ad is
// destroyed (status 5). The stand-in carries no price and takes part in no bidding.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.event.AdInfo2;
import com.ixtavio.mobad.ad.event.DrawAd;
import com.ixtavio.mobad.ad.event.ItemLogger;
import com.ixtavio.mobad.ad.event.PageInfo2;

import java.util.List;

public abstract class BaseDrawAd extends LoadStateAd implements DrawAd {
    private final ItemLogger listener;

    protected BaseDrawAd(ItemLogger listener) {
        this.listener = listener;
    }

    // the loads hand on to the names the list loader writes (requestAd, requestAdWithKeywords, preload)
    protected boolean doLoad(String posId, int timeoutMills) {
        return requestAd(posId, timeoutMills);
    }

    protected boolean doLoad(String posId, int timeoutMills, List<String> activeXList) {
        return requestAdWithKeywords(posId, timeoutMills, activeXList);
    }

    protected boolean doLoadWithData(String posId) {
        return preload(posId);
    }

    protected boolean requestAd(String token, int num) {
        return false;
    }

    protected boolean requestAdWithKeywords(String token, int num, List<String> keywords) {
        return false;
    }

    protected boolean preload(String token) {
        return false;
    }

    public void handleCode(int code) {
    }

    protected void reportLoadFailure(int code, String message) {
    }

    protected final void notifyLoadFailed(int code, String message) {
        if (status == 5) {
            return;
        }
        status = 0;
        reportLoadFailure(code, message);
        if (listener != null) {
            listener.logIndexed(code, message);
        }
    }

    protected final void notifyAdsLoaded(List<AdInfo2> ads) {
        if (status == 5) {
            return;
        }
        status = 2;
        if (listener != null) {
            listener.logItems(ads);
        }
    }

    protected final void notifyItemEvent(PageInfo2 pageInfo, AdInfo2 adInfo) {
        if (status != 5 && listener != null) {
            listener.logPair(pageInfo, adInfo);
        }
    }

    protected final void notifyAdShown(AdInfo2 adInfo) {
        if (status != 5 && listener != null) {
            listener.onShow(adInfo);
        }
    }

    protected final void notifyAdClicked(AdInfo2 adInfo) {
        if (status != 5 && listener != null) {
            listener.onClick(adInfo);
        }
    }

    protected final void notifyAdClosed(AdInfo2 adInfo) {
        if (status != 5 && listener != null) {
            listener.onClose(adInfo);
        }
    }

    protected final void notifyAdError(AdInfo2 adInfo) {
        if (status != 5 && listener != null) {
            listener.onError(adInfo);
        }
    }

    @Override
    void failLoad(int code, String message) {
        notifyLoadFailed(code, message);
    }

    // the draw ad's other loads hand on to the placement loads, as the embedded ad's do; a load with an account goes
    // to the load hook that takes it, by default the one without
    public void loadAd() {
        loadAd(Constants.defaultPlacement(), 30000);
    }

    protected boolean doLoad(String posId, int timeoutMills, List<String> activeXList, String account) {
        return doLoad(posId, timeoutMills, activeXList);
    }

    /** Whether the ad's list is loaded. */
    public boolean isReady() {
        return status == 2;
    }
}
