// Stand-in for the MobAd SDK's wrapper of the outer open-id library: holds the status OpenIdManager last set.
package com.ixtavio.mobad.provider.openId;

public class OutOpenIdWrapper {
    private volatile int status;

    public OutOpenIdWrapper(int status) {
        this.status = status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
