// Stand-in for the Kuaishou ad SDK's rewarded-ad load callback.
package com.kwad.components.ad.reward.load;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public interface RewardLoadListener {
    void onAdsLoaded(AdTemplate adTemplate, List<KsRewardVideoAd> ads);

    void onAdsCached(AdTemplate adTemplate, List<KsRewardVideoAd> ads);

    void onError(int code, String msg);
}
