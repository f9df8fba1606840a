// Stand-in for the Kuaishou ad SDK's request manager: this build has no ad server, so a request starts
// and then fails as a request without network does.
package com.kwad.components.ad;

import com.kwad.components.core.request.model.load.LoadRequestBuilder;
import com.kwad.sdk.core.network.NetworkException;

import java.util.ArrayList;
import java.util.List;

public final class KsAdLoadManager {
    private static final KsAdLoadManager INSTANCE = new KsAdLoadManager();
    private final List<Object> cachedAds = new ArrayList<>();

    public static KsAdLoadManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(LoadRequestBuilder.LoadRequest request) {
        if (request.startListener != null) {
            request.startListener.onRequestStart();
        }
        if (request.loadListener != null) {
            request.loadListener.onError(NetworkException.NETWORK_ERROR.errorCode, NetworkException.NETWORK_ERROR.msg);
        }
    }

    public synchronized void cacheAds(List<?> ads) {
        if (ads != null) {
            cachedAds.addAll(ads);
        }
    }
}
