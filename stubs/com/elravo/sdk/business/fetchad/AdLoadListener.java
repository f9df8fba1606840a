// Stand-in for the Noah SDK's listener of an ADN fetch: each node's result, and the ads fetched.
package com.elravo.sdk.business.fetchad;

import com.elravo.api.AdError;
import com.elravo.sdk.business.adn.AdNetworkNode;
import com.elravo.sdk.business.adn.adapter.BaseAdAdapter;
import com.elravo.sdk.business.engine.AdTask;

import java.util.List;

public interface AdLoadListener {
    void onNodeResult(AdTask adTask, AdNetworkNode adNode, AdError adError);

    void onAdsFetched(AdTask adTask, List<BaseAdAdapter> ads);
}
