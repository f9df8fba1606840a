// Stand-in for the Kuaishou ad SDK's privacy controller: the host answers what the SDK may read.
package com.kwad.sdk.api;

public abstract class KsCustomController {
    public abstract String getImei();

    public abstract String getMacAddress();

    public abstract boolean canUseNetworkState();

    public abstract boolean canReadLocation();

    public abstract String getAndroidId();

    public abstract String getOaid();
}
