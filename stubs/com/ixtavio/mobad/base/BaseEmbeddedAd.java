// Stand-in for the MobAd SDK's embedded (in-layout) ad base: a load hands on to the subclass's doLoad, a failure goes
// to reportLoadFailure and the listener, a focus change to doSetFocus, and each notify call hands its event on to the
// listener until the ad is destroyed (status 5). The stand-in carries no price and takes part in no bidding.
package com.ixtavio.mobad.base;

import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.listener.AdEventListener;
import com.ixtavio.mobad.ad.listener.EmbeddedAd;

import java.util.List;
import java.util.concurrent.Callable;

public abstract class BaseEmbeddedAd extends AdInteraction.Base implements EmbeddedAd {
    private final AdEventListener listener;
    private volatile int status;

    protected BaseEmbeddedAd(AdEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(String posId, int timeoutMills) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(posId, timeoutMills)) {
            notifyAdFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public void loadAd(String posId, int timeoutMills, List<String> activeXList) {
        if (status == 5) {
            return;
        }
        status = 1;
        if (!doLoad(posId, timeoutMills, activeXList)) {
            notifyAdFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public void loadAd(String posId, int timeoutMills, List<String> activeXList, String account) {
        loadAd(posId, timeoutMills, activeXList);
    }

    /** An embedded ad shows in its layout: showing it gives it the focus, hiding it takes the focus away. */
    @Override
    public void showAd(boolean hidden) {
        setFocus(!hidden);
    }

    @Override
    public void setFocus(boolean focus) {
        if (status != 5) {
            doSetFocus(focus);
        }
    }

    @Override
    public void stop() {
    }

    @Override
    public void destroy() {
        status = 5;
    }

    @Override
    public boolean isValid() {
        return status == 2;
    }

    @Override
    public int getState() {
        return status;
    }

    public int getStatus() {
        return status;
    }

    /** The base has nothing to ready before a load. */
    public void start() {
    }

    /** An ad that holds no place in a list ignores its index. */
    public void setIndex(int sortIndex) {
    }

    /** The size of a loaded ad, 0 where it has none. */
    public int getAdWidth() {
        return 0;
    }

    public int getAdHeight() {
        return 0;
    }

    protected abstract boolean doLoad(String posId, int timeoutMills);

    protected abstract boolean doLoad(String posId, int timeoutMills, List<String> activeXList);

    protected abstract boolean doSetFocus(boolean focus);

    protected abstract boolean doLoadWithData(String posId);

    protected void reportLoadFailure(int code, String message) {
    }

    protected final void notifyAdReady() {
        if (status == 5) {
            return;
        }
        status = 2;
        if (listener != null) {
            listener.onAdReady();
        }
    }

    /** A loaded response: the task keeps it; the ad is ready when it answers true. */
    protected final void notifyLoadSuccess(Callable<Boolean> task) {
        boolean kept;
        try {
            kept = Boolean.TRUE.equals(task.call());
        } catch (Exception e) {
            kept = false;
        }
        if (kept) {
            notifyAdReady();
        } else {
            notifyAdFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    /** The ad's show is over: it goes back to idle, to be loaded again. */
    protected final void notifyPrepared() {
        if (status != 5) {
            status = 0;
        }
    }

    protected final void notifyAdFailed(int code, String message) {
        if (status == 5) {
            return;
        }
        status = 0;
        reportLoadFailure(code, message);
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }

    protected final void notifyAdShown() {
        if (status != 5 && listener != null) {
            listener.onAdShow();
        }
    }

    protected final void notifyAdClicked() {
        if (status != 5 && listener != null) {
            listener.onAdClick();
        }
    }

    protected final void notifyExtraEvent(Object... args) {
        if (status != 5 && listener != null) {
            listener.onAdEvent(args);
        }
    }

    protected final void notifyAdInfo(String info) {
        if (status != 5 && listener != null) {
            listener.onAdInfo(info);
        }
    }

    protected final void notifyAdReward() {
        if (status != 5 && listener != null) {
            listener.onAdReward();
        }
    }

    protected final void notifyAdDuration(long duration) {
        if (status != 5 && listener != null) {
            listener.onAdDuration(duration);
        }
    }

    protected final void notifyAdClosed() {
        if (status != 5 && listener != null) {
            listener.onAdClose();
        }
    }

    protected final void notifyVideoProgress(long position) {
        if (status != 5 && listener != null) {
            listener.onAdPlayProgress(position);
        }
    }

    protected final void notifyVideoError(String message) {
        if (status != 5 && listener != null) {
            listener.onAdError(message);
        }
    }

    protected final void notifyVideoStart() {
        if (status != 5 && listener != null) {
            listener.onVideoStart();
        }
    }

    protected final void notifyVideoPause() {
        if (status != 5 && listener != null) {
            listener.onVideoPause();
        }
    }

    protected final void notifyVideoResume() {
        if (status != 5 && listener != null) {
            listener.onVideoResume();
        }
    }

    protected final void notifyVideoComplete() {
        if (status != 5 && listener != null) {
            listener.onAdComplete();
        }
    }
}
