// Stand-in for the MobAd SDK's base of an ad that loads and then shows in a page of its own: loadAd hands on to the
// subclass's doLoad, showAd to doShow; its notify calls move it along (loading, loaded, failed) and hand each event to
// the listener until the ad is destroyed (status 5). The stand-in carries no price of its own.
package com.ixtavio.mobad.base;

import android.app.Activity;

import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.interstitial.ExpressAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialCallback;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseAd implements ExpressAd {
    private final InterstitialCallback callback;
    private volatile int status;

    protected BaseAd(InterstitialCallback callback) {
        this.callback = callback;
    }

    public void loadAd(String traceId, int timeout) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(traceId, timeout)) {
            notifyLoadFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    public void showAd(Activity activity) {
        if (status == 2) {
            doShow(activity);
        } else {
            notifyShowFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    public void destroyAd() {
        status = 5;
    }

    public void setWinPrice(int price) {
    }

    public int getEcpm() {
        return 0;
    }

    public int getEcpmType() {
        return 0;
    }

    protected boolean isLoaded() {
        return status == 2;
    }

    protected abstract boolean doLoad(String traceId, int timeout);

    protected abstract boolean doLoadWithData(String traceId);

    protected abstract boolean doShow(Activity activity);

    protected final void notifyLoadSuccess(Callable<Boolean> action) {
        if (status == 5) {
            return;
        }
        try {
            if (!action.call()) {
                return;
            }
        } catch (Exception e) {
            notifyLoadFailed(-1, ErrorMessages.getErrorMessage(-1));
            return;
        }
        status = 2;
        if (callback != null) {
            callback.onAdReady();
        }
    }

    protected final void notifyLoadFailed(int code, String message) {
        if (status == 5) {
            return;
        }
        status = 0;
        if (callback != null) {
            callback.onAdFailed(code, message);
        }
    }

    protected final void notifyShowFailed(int code, String message) {
        if (status != 5 && callback != null) {
            callback.onAdFailed(code, message);
        }
    }

    protected final void notifyClick() {
        if (status != 5 && callback != null) {
            callback.onAdClick();
        }
    }

    protected final void notifyFinish() {
        if (status != 5 && callback != null) {
            callback.onAdComplete();
        }
    }

    protected final void notifyPause() {
        if (status != 5 && callback != null) {
            callback.onVideoPause();
        }
    }

    protected final void notifyResume() {
        if (status != 5 && callback != null) {
            callback.onVideoResume();
        }
    }

    // an account changes nothing in these requests (AdInstance's other loads hand on to these)
    public void loadAd(String posId, int timeoutMills, List<String> activeXList, String account) {
        loadAd(posId, timeoutMills);
    }

    /** The ad loads for its placement alone: the extra list changes nothing in the request. */
    public void loadAd(String posId, int timeoutMills, List<String> activeXList) {
        loadAd(posId, timeoutMills);
    }

    public void destroy() {
        destroyAd();
    }

    public boolean isValid() {
        return isLoaded();
    }

    public int getState() {
        return status;
    }

    /** The won price goes to the ad's win price; a lost bid changes nothing. */
    public void onBidWin(int price) {
        setWinPrice(price);
    }

    public void onBidLoss(int reason, String winner, int price) {
    }
}
