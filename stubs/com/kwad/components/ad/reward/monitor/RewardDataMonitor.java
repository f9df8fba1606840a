// Stand-in for the Kuaishou ad SDK's rewarded-ad data monitor: the step goes to the log.
package com.kwad.components.ad.reward.monitor;

import android.util.Log;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;

public final class RewardDataMonitor {
    public static void reportAdLoaded(AdTemplate adTemplate, boolean fromCache, AdVideoPreCacheConfig config) {
        Log.d("KsRewardMonitor", "ad loaded, from cache " + fromCache);
    }
}
