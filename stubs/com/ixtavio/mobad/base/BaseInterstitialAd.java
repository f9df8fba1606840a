// Stand-in for the MobAd SDK's interstitial ad base: a load hands on to the subclass's doLoad and a show to its
// doShow; a failure goes to reportLoadFailure and the listener, and each notify call hands its event on to the
// listener until the ad is destroyed (status 5). The stand-in carries no price and takes part in no bidding.
package com.ixtavio.mobad.base;

import android.app.Activity;
import android.os.SystemClock;

import com.ixtavio.mobad.ad.ErrorMessages;
import com.ixtavio.mobad.ad.interstitial.InterstitialAd;
import com.ixtavio.mobad.ad.interstitial.InterstitialAdListener;

import java.util.List;

public abstract class BaseInterstitialAd extends LoadStateAd implements InterstitialAd {
    private final InterstitialAdListener listener;

    protected BaseInterstitialAd(InterstitialAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void showAd(Activity activity) {
        if (status == 5) {
            return;
        }
        if (!doShow(activity)) {
            notifyAdFailed(-1, ErrorMessages.getErrorMessage(-1));
        }
    }

    protected abstract boolean doShow(Activity activity);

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
            listener.onAdShow(SystemClock.elapsedRealtime());
        }
    }

    protected final void notifyAdClicked() {
        if (status != 5 && listener != null) {
            listener.onAdClick("");
        }
    }

    protected final void notifyAdClosed() {
        if (status != 5 && listener != null) {
            listener.onAdClose();
        }
    }

    @Override
    void failLoad(int code, String message) {
        notifyAdFailed(code, message);
    }
}
