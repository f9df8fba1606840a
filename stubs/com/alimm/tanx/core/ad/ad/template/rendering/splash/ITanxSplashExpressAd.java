// Stand-in for the Tanx ad SDK's splash ad (vendor SDK not served): its view and the events it reports.
package com.alimm.tanx.core.ad.ad.template.rendering.splash;

import android.view.View;

import com.alimm.tanx.core.ad.ITanxAd;
import com.alimm.tanx.core.request.TanxError;

public interface ITanxSplashExpressAd extends ITanxAd {

    interface OnSplashAdListener {
        void onAdClicked();

        void onAdClosed();

        void onAdFinish();

        void onSolneNia(ITanxSplashExpressAd ad);

        void onAdShake();

        void onAdShow();

        void onShowError(TanxError error);
    }

    void setOnSplashAdListener(OnSplashAdListener listener);

    View getAdView();
}
