// Stand-in for the Tanx ad SDK's feed video listener (vendor SDK not served).
package com.alimm.tanx.core.ad.ad.feed;

import android.view.View;

import com.alimm.tanx.core.request.TanxError;
import com.alimm.tanx.core.request.TanxPlayerError;

public interface ITanxFeedVideoAdListener {
    void onVideoAdStartPlay(ITanxFeedAd tanxAd);

    void onVideoAdPaused(ITanxFeedAd tanxAd);

    void onVideoLoad(ITanxFeedAd tanxAd);

    void onVideoComplete();

    void onProgressUpdate(long surplusTime, long duration);

    void onError(TanxError error);

    View onCustomLoadingIcon();

    View onCustomPlayIcon();

    void onVideoError(TanxPlayerError error);
}
