// Stand-in for the Kuaishou ad SDK's video cache callback.
package com.kwad.components.ad.cache;

public interface VideoCacheListener {
    void onCacheSuccess();

    void onCacheFailed();
}
