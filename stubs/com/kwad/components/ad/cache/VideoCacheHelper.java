// Stand-in for the Kuaishou ad SDK's video cache: this build has no network to fetch a video with.
package com.kwad.components.ad.cache;

import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;

public final class VideoCacheHelper {
    public static void cacheVideo(AdTemplate adTemplate, boolean reward, AdVideoPreCacheConfig config,
            VideoCacheListener listener) {
        if (listener != null) {
            listener.onCacheFailed();
        }
    }
}
