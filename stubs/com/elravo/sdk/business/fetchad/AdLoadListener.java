// Stand-in for the Noah SDK's listener of an ADN fetch: each node's result, and the ads fetched. The callers
// name each event several ways; each name hands on to the next, round to the first, so an implementation of any
// one of them hears all.
package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public interface AdLoadListener {
    default void onNodeResult(AdTask adTask, AdNetworkNode adNode, AdError adError) {
        onAdnLoadFinished(adTask, adNode, adError);
    }

    default void onAdnLoadFinished(AdTask adTask, AdNetworkNode adNode, AdError adError) {
        onLoadComplete(adTask, adNode, adError);
    }

    default void onLoadComplete(AdTask adTask, AdNetworkNode adNode, AdError adError) {
        onAdLoadFailed(adTask, adNode, adError);
    }

    default void onAdLoadFailed(AdTask adTask, AdNetworkNode adNode, AdError adError) {
        onAdnError(adTask, adNode, adError);
    }

    default void onAdnError(AdTask adTask, AdNetworkNode adNode, AdError adError) {
        onNodeResult(adTask, adNode, adError);
    }

    default void onAdsFetched(AdTask adTask, List<BaseAdAdapter> ads) {
        onAdaptersLoaded(adTask, ads);
    }

    default void onAdaptersLoaded(AdTask adTask, List<BaseAdAdapter> ads) {
        onAdsLoaded(adTask, ads);
    }

    default void onAdsLoaded(AdTask adTask, List<BaseAdAdapter> ads) {
        onAdsFetched(adTask, ads);
    }
}
