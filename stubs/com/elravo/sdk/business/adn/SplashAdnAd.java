// Stand-in for the Noah SDK's splash ADN interface that SplashAdapter drives.
package com.elravo.sdk.business.adn;

import android.view.ViewGroup;

import com.elravo.sdk.business.config.server.AdnConfig;

public interface SplashAdnAd {
    AdnConfig getAdnInfo();

    void show(ViewGroup container);

    boolean enableSplashBannerStyleDetect();

    org.json.JSONObject getOriginData();

    void destroy();

    void showTopViewAd(ViewGroup adLayout);

    void closeTopViewAd();

    Object getTopViewAd();

    boolean hasTopViewAd();

    // the splash cover detection (SplashCoverDetector)
    void setHasSplashFloatingCover(boolean hasCover);

    boolean enableSplashAdViewDetectAfterLayout(android.widget.FrameLayout layout);

    boolean enableSplashBannerTemplateStyle();

    com.elravo.sdk.business.engine.AdContext getAdContext();

    String getSlotKey();

    com.elravo.sdk.business.detect.DetectorViewInfo detectorViewInfo(android.view.View view);
}
