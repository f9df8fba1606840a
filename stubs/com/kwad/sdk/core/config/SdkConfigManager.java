// Stand-in for the Kuaishou ad SDK's server config: this build gets none, so the defaults hold.
package com.kwad.sdk.core.config;

import com.kwad.sdk.core.response.model.AdVideoPreCacheConfig;

public final class SdkConfigManager {
    public static AdVideoPreCacheConfig getVideoPreCacheConfig() {
        return new AdVideoPreCacheConfig();
    }

    public static boolean shouldNotifyOnCacheFail() {
        return false;
    }
}
