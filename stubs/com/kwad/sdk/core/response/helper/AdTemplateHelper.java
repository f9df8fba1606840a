// Stand-in for the Kuaishou ad SDK's template helper: the ad that a template carries.
package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

public final class AdTemplateHelper {
    public static AdInfo getAdInfo(AdTemplate adTemplate) {
        if (adTemplate != null && adTemplate.adInfoList != null && !adTemplate.adInfoList.isEmpty()) {
            return adTemplate.adInfoList.get(0);
        }
        return new AdInfo();
    }
}
