// Stand-in for the MobAd SDK's open-id status holder: keeps the last error code that the id fetch recorded.
package com.ixtavio.mobad.provider.openId;

public enum OpenIdStatus {
    INSTANCE;

    private volatile int status;

    public void record(int code) {
        status = code;
    }

    public int getStatus() {
        return status;
    }
}
