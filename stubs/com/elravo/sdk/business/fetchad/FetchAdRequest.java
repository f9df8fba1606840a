// Stand-in for the Noah SDK's listener of a fetch node: it finished, or it loaded ads.
package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public interface FetchAdRequest {
    void onNodeFinished(AdTask adTask, AdFetchNode node, AdError error);

    void onNodeAdsLoaded(AdTask adTask, AdFetchNode node, List<BaseAdAdapter> ads);
}
