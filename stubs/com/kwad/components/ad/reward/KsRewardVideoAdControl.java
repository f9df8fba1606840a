// Stand-in for the Kuaishou ad SDK's rewarded video ad: the first template of a load result.
package com.kwad.components.ad.reward;

import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.List;

public class KsRewardVideoAdControl implements KsRewardVideoAd {
    private final AdTemplate adTemplate;

    public KsRewardVideoAdControl(AdResultData adResultData) {
        List<AdTemplate> list = adResultData.getProceedTemplateList();
        adTemplate = list.isEmpty() ? new AdTemplate() : list.get(0);
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
