// Stand-in for the MobAd SDK's base of a banner ad (called members only): a load checks and sends a request
// (requestAdWithTimeout, by default doRequest) unless canRequest says a held ad answers it; the subclass reports the
// result through onLoaded/notifyFailure/notifyError, which go on to the host's listener when its base info is an
// AdEventListener. States: 0 idle, 1 loading, 2 loaded, 5 released. It is the handle the channel factory hands out
// (RewardAd), whose calls go to its members of the same shape (destroy -> release, notifyAction -> setVisibility ...),
// and the template ad handle (AdItem).
package com.ixtavio.mobad.base;

import android.app.Activity;
import android.view.View;

import com.ixtavio.mobad.ad.AdInstance;
import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.base.AdBaseInfo;
import com.ixtavio.mobad.ad.config.AdItem;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.reward.RewardAd;
import com.ixtavio.mobad.service.AdTaskExecutor;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class AdBase extends AdInteraction.Base implements RewardAd, AdInstance, AdItem {
    private final AdBaseInfo info;
    private final Object lock = new Object();
    private volatile int state;

    public AdBase(AdBaseInfo info) {
        this.info = info;
    }

    public void loadAd(String adVersion) {
        checkAndRequest(adVersion, 30000);
    }

    public void checkAndRequest(String adVersion, int requestTimeout) {
        if (state == 5) {
            return;
        }
        if (canRequest(adVersion)) {
            onLoaded();
            return;
        }
        state = 1;
        if (!requestAdWithTimeout(adVersion, requestTimeout)) {
            notifyFailure(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    protected abstract boolean canRequest(String adVersion);

    protected boolean requestAdWithTimeout(String adVersion, int requestTimeout) {
        return doRequest(adVersion, requestTimeout, null);
    }

    protected abstract boolean doRequest(String adVersion, int requestTimeout, List<String> versionList);

    /** Runs the task under the ad's lock; false when it fails. */
    protected final boolean runInLock(Callable<Boolean> task) {
        synchronized (lock) {
            try {
                return Boolean.TRUE.equals(task.call());
            } catch (Exception e) {
                return false;
            }
        }
    }

    protected void onLoaded() {
        if (state == 5) {
            return;
        }
        state = 2;
        AdEventListener listener = listener();
        if (listener != null) {
            listener.onAdReady();
        }
    }

    protected final void notifyFailure(int code, String message) {
        if (state == 5) {
            return;
        }
        state = 0;
        AdEventListener listener = listener();
        if (listener != null) {
            listener.onAdFailed(code, message);
        } else if (info instanceof com.ixtavio.mobad.ad.config.AdCallback) {
            ((com.ixtavio.mobad.ad.config.AdCallback) info).onAdFailed(code, message);
        }
    }

    /** A failed request: the same as a failure. */
    protected final void notifyError(int code, String message) {
        notifyFailure(code, message);
    }

    /** The shown ad's view is gone: there is no loaded ad. */
    protected final void clearSession() {
        if (state == 2) {
            state = 0;
        }
    }

    /** A load that has not finished in time is given up. */
    protected final void refreshState() {
        if (state == 1) {
            state = 0;
        }
    }

    /** An ad that does not retry on its own ignores it. */
    public void onRetry(int errorCode, int retryCount) {
    }

    public boolean isLoaded() {
        return state == 2;
    }

    public int getState() {
        return state;
    }

    public int getEcpm() {
        return 0;
    }

    public int getBidFloor() {
        return 0;
    }

    public void setVisibility(int visibility) {
    }

    public View getAdView() {
        return null;
    }

    public synchronized void release() {
        state = 5;
    }

    private AdEventListener listener() {
        return info instanceof AdEventListener ? (AdEventListener) info : null;
    }

    // a template ad's shown, click and close go to the host's template ad listener (an AdCallback); the click is
    // told without a play position, the close without a message
    protected final void notifyShow() {
        if (state != 5 && info instanceof com.ixtavio.mobad.ad.config.AdCallback) {
            ((com.ixtavio.mobad.ad.config.AdCallback) info).onAdShow();
        }
    }

    protected final void notifyClick(String clickExtra) {
        if (state != 5 && info instanceof com.ixtavio.mobad.ad.config.AdCallback) {
            ((com.ixtavio.mobad.ad.config.AdCallback) info).onAdClick(0);
        }
    }

    protected final void notifyClose() {
        if (state != 5 && info instanceof com.ixtavio.mobad.ad.config.AdCallback) {
            ((com.ixtavio.mobad.ad.config.AdCallback) info).onAdClose(null);
        }
    }

    /** The page the ad shows in; an ad that opens no dialog ignores it. */
    public void setActivity(Activity activity) {
    }

    /** The host's state of the ad's view; an ad that does not follow it ignores it. */
    public void onStateChanged(int state) {
    }

    protected final void runOnMainThread(Runnable task) {
        AdTaskExecutor.runOnMainThread(task);
    }

    /** A loaded ad's data is taken in under the lock; when the task says so, the ad is loaded. */
    protected final void submitTask(Callable<Boolean> task) {
        if (runInLock(task)) {
            onLoaded();
        }
    }

    @Override
    public void loadAd(String adVersion, int requestTimeout) {
        checkAndRequest(adVersion, requestTimeout);
    }

    @Override
    public void loadAd(String adVersion, int requestTimeout, List<String> versionList) {
        if (state == 5) {
            return;
        }
        state = 1;
        if (!doRequest(adVersion, requestTimeout, versionList)) {
            notifyFailure(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public void loadAd(int errorCode, int retryCount) {
        onRetry(errorCode, retryCount);
    }

    @Override
    public void notifyAction(int visibility) {
        setVisibility(visibility);
    }

    @Override
    public int getBidPrice() {
        return getBidFloor();
    }

    @Override
    public void destroy() {
        release();
    }

    // a load with an account goes to the request hook that takes it (AdInstance's other loads hand on to these)
    @Override
    public void loadAd(String adVersion, int requestTimeout, List<String> versionList, String account) {
        if (state == 5) {
            return;
        }
        state = 1;
        if (!doRequest(adVersion, requestTimeout, versionList, account)) {
            notifyFailure(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    protected boolean doRequest(String adVersion, int requestTimeout, List<String> versionList, String account) {
        return doRequest(adVersion, requestTimeout, versionList);
    }

    @Override
    public boolean isValid() {
        return isLoaded();
    }
}
