// Stand-in for the Tanx ad SDK's feed ad interaction listener (vendor SDK not served).
package com.alimm.tanx.core.ad.ad.feed;

import com.alimm.tanx.core.ad.view.TanxAdView;

public interface ITanxFeedInteractionListener {
    void onAdClose();

    void onAdDislike();

    void onAdClicked(TanxAdView tanxAdView, ITanxFeedAd tanxAd);

    void onAdShow(ITanxFeedAd tanxAd);
}
