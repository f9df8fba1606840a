// Stand-in for the MobAd SDK's host switch contract: whether the host lets each ad format load.
package com.ixtavio.mobad.ad;

public interface AdConfigProvider {
    boolean isSplashEnabled();

    boolean isFeedEnabled();

    boolean isNativeBannerEnabled();

    boolean isNativeFeedEnabled();

    boolean isDrawEnabled();

    boolean isBannerEnabled();

    boolean isVideoEnabled();

    boolean isCustomEnabled();

    boolean isNativeVideoEnabled();

    boolean isTemplateEnabled();
}
