// Stand-in for the Sigmob SDK's ad load request: the placement and the bid token of a header-bidding load.
package com.sigmob.sdk.base.models;

public class LoadAdRequest {
    private final String placementId;
    private final String bidToken;

    public LoadAdRequest(String placementId, String bidToken) {
        this.placementId = placementId;
        this.bidToken = bidToken;
    }

    public String getPlacementId() { return placementId; }
    public String getBidToken() { return bidToken; }
}
