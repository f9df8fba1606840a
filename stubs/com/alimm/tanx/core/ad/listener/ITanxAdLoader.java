// Stand-in for the Tanx ad SDK's template ad loader (vendor SDK not served): loads splash ads, takes bid results.
package com.alimm.tanx.core.ad.listener;

import com.alimm.tanx.core.ad.ITanxAdBidding;
import com.alimm.tanx.core.ad.ad.template.rendering.splash.ITanxSplashExpressAd;
import com.alimm.tanx.core.request.TanxAdSlot;
import com.alimm.tanx.core.request.TanxError;

import java.util.List;

public interface ITanxAdLoader {

    interface OnAdLoadListener<T> {
        void onLoaded(List<T> ads);

        void onError(TanxError error);

        void onTimeOut();
    }

    interface OnBiddingListener<T> {
        void onResult(List<T> results);
    }

    void loadSplashAd(TanxAdSlot slot, OnAdLoadListener<ITanxSplashExpressAd> listener, long timeoutMillis);

    void biddingResult(List<ITanxAdBidding> ads, OnBiddingListener<ITanxAdBidding> listener);
}
