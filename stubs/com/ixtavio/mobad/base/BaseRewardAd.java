// Stand-in for the MobAd SDK's reward ad base: a load hands on to the subclass's doLoad, a failure goes to
// dispatchResult and the listener, and each notify call hands its event on to the listener until the ad is
// destroyed (state 5). The stand-in carries no price and takes part in no bidding.
package com.ixtavio.mobad.base;

import android.os.SystemClock;

import com.ixtavio.mobad.ad.AdInteraction;
import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.reward.AdBaseInfo;
import com.ixtavio.mobad.ad.reward.RewardAd;

import java.util.List;

public abstract class BaseRewardAd extends AdInteraction.Base implements RewardAd {
    private final AdBaseInfo listener;
    private volatile int state;
    private long startTime;

    protected BaseRewardAd(AdBaseInfo listener) {
        this.listener = listener;
    }

    @Override
    public void loadAd(String posId, int timeoutMills) {
        if (state == 5) {
            return;
        }
        state = 1;
        if (!doLoad(posId, timeoutMills)) {
            notifyError(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public void loadAd(String posId, int timeoutMills, List<String> activeXList) {
        if (state == 5) {
            return;
        }
        state = 1;
        if (!doLoad(posId, timeoutMills, activeXList)) {
            notifyError(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    @Override
    public int getBidPrice() {
        return 0;
    }

    @Override
    public void destroy() {
        state = 5;
    }

    public int getState() {
        return state;
    }

    protected abstract boolean doLoad(String posId, int timeoutMills);

    protected abstract boolean doLoad(String posId, int timeoutMills, List<String> activeXList);

    protected abstract boolean doLoad(String posId);

    protected void dispatchResult(int code, String message) {
    }

    protected final void notifyReady() {
        if (state == 5) {
            return;
        }
        state = 2;
        if (listener != null) {
            listener.onAdReady();
        }
    }

    protected final void notifyError(int code, String message) {
        if (state == 5) {
            return;
        }
        state = 0;
        dispatchResult(code, message);
        if (listener != null) {
            listener.onAdFailed(code, message);
        }
    }

    protected final void notifyPlay() {
        if (state == 5) {
            return;
        }
        startTime = SystemClock.elapsedRealtime();
        if (listener != null) {
            listener.onPlay("");
        }
    }

    protected final void notifyProgress() {
        if (state != 5 && listener != null) {
            listener.onProgress(startTime > 0 ? SystemClock.elapsedRealtime() - startTime : 0L);
        }
    }

    protected final void notifyDismiss() {
        if (state != 5 && listener != null) {
            listener.onDismiss();
        }
    }

    // a load with an account goes to the load hook that takes it (AdInstance's other loads hand on to these)
    @Override
    public void loadAd(String posId, int timeoutMills, List<String> activeXList, String account) {
        if (state == 5) {
            return;
        }
        state = 1;
        if (!doLoad(posId, timeoutMills, activeXList, account)) {
            notifyError(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    protected boolean doLoad(String posId, int timeoutMills, List<String> activeXList, String account) {
        return doLoad(posId, timeoutMills, activeXList);
    }

    @Override
    public boolean isValid() {
        return state == 2;
    }
}
