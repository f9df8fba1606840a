// Stand-in for the MobAd SDK's switches when the host gives none: every ad format may load.
package com.ixtavio.mobad.service.info;

import com.ixtavio.mobad.ad.AdConfigProvider;

public class DefaultConfigProvider implements AdConfigProvider {
    @Override
    public boolean isSplashEnabled() {
        return true;
    }

    @Override
    public boolean isFeedEnabled() {
        return true;
    }

    @Override
    public boolean isNativeBannerEnabled() {
        return true;
    }

    @Override
    public boolean isNativeFeedEnabled() {
        return true;
    }

    @Override
    public boolean isDrawEnabled() {
        return true;
    }

    @Override
    public boolean isBannerEnabled() {
        return true;
    }

    @Override
    public boolean isVideoEnabled() {
        return true;
    }

    @Override
    public boolean isCustomEnabled() {
        return true;
    }

    @Override
    public boolean isNativeVideoEnabled() {
        return true;
    }

    @Override
    public boolean isTemplateEnabled() {
        return true;
    }
}
