// Stand-in for the MobAd SDK's ad load request of the loader (called members only): the placement and the time a
// load may take.
package com.ixtavio.mobad.loader.request;

public abstract class AdRequest {
    public final String positionId;
    public final int timeout;

    protected AdRequest(String positionId, int timeout) {
        this.positionId = positionId;
        this.timeout = timeout;
    }
}
