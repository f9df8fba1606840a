// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.splashscreen;

public class SplashPreloadManager {

    public static class PreLoadItem extends com.kwad.sdk.core.JsonModel {
        public long cacheTime;
        public long expiredTime;
        public String preloadId;
    }
}
