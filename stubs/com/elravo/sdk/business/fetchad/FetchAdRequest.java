// Stand-in for the Noah SDK's listener of a fetch node: it finished with an error, or it loaded ads. The callers
// name each event several ways; each name hands on to the next, round to the first.
package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public interface FetchAdRequest {
    default void onNodeFinished(AdTask adTask, AdFetchNode node, AdError error) {
        onLoadFailed(adTask, node, error);
    }

    default void onLoadFailed(AdTask adTask, AdFetchNode node, AdError error) {
        onFetchResult(adTask, node, error);
    }

    default void onFetchResult(AdTask adTask, AdFetchNode node, AdError error) {
        onNodeError(adTask, node, error);
    }

    default void onNodeError(AdTask adTask, AdFetchNode node, AdError error) {
        onNodeFailed(adTask, node, error);
    }

    default void onNodeFailed(AdTask adTask, AdFetchNode node, AdError error) {
        onAdnLoadFailed(adTask, node, error);
    }

    default void onAdnLoadFailed(AdTask adTask, AdFetchNode node, AdError error) {
        onNodeFinished(adTask, node, error);
    }

    default void onNodeAdsLoaded(AdTask adTask, AdFetchNode node, List<BaseAdAdapter> ads) {
        onLoadSuccess(adTask, node, ads);
    }

    default void onLoadSuccess(AdTask adTask, AdFetchNode node, List<BaseAdAdapter> ads) {
        onFetchResult(adTask, node, ads);
    }

    default void onFetchResult(AdTask adTask, AdFetchNode node, List<BaseAdAdapter> ads) {
        onNodeSuccess(adTask, node, ads);
    }

    default void onNodeSuccess(AdTask adTask, AdFetchNode node, List<BaseAdAdapter> ads) {
        onAdnLoadSuccess(adTask, node, ads);
    }

    default void onAdnLoadSuccess(AdTask adTask, AdFetchNode node, List<BaseAdAdapter> ads) {
        onNodeAdsLoaded(adTask, node, ads);
    }
}
