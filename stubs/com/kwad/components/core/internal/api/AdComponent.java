// Stand-in for the Kuaishou ad SDK's shown-ad component: the ad it shows and who listens to it.
package com.kwad.components.core.internal.api;

import com.kwad.sdk.core.response.model.AdTemplate;

public interface AdComponent {
    AdTemplate getAdTemplate();

    boolean supportPushAd();

    void addListener(AdComponentListener listener);

    void removeListener(AdComponentListener listener);
}
