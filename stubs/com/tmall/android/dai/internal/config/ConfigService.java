// Stand-in for the DAI SDK's config service (no network).
package com.tmall.android.dai.internal.config;

public class ConfigService {

    public interface BaseConfigCheckSuccessListener {
    }

    private volatile BaseConfigCheckSuccessListener baseConfigCheckListener;
    private volatile boolean updateRegistered;

    public void setBaseConfigCheckListener(BaseConfigCheckSuccessListener listener) {
        this.baseConfigCheckListener = listener;
    }

    public void registerConfigUpdate() {
        updateRegistered = true;
    }
}
