// Stand-in for the Noah SDK's SSP fetch controller (SspFetchHandler implements it): a fetch request over level
// nodes that loads them one after another.
package com.elravo.sdk.business.fetchad.ssp;

import com.elravo.sdk.business.fetchad.AdFetchNode;
import com.elravo.sdk.business.fetchad.FetchAdRequest;

import java.util.List;

public interface SspFetchController extends FetchAdRequest {
    SspFetchController setNodes(List<AdFetchNode> nodes);

    void loadNextAdn();
}
