// Stand-in for the Noah SDK's native ad assets that a template shows.
package com.elravo.common;

public interface INativeAssets {
    String getAssetId();

    int getAdnId();

    String getSlotKey();

    int getCreateType();

    String getTitle();

    String getDescription();

    Image getIcon();

    Image getCover();

    Image getBusinessWidget();

    LiveInfo getLiveInfo();

    String getCallToAction();

    String getOriginCallToAction();

    String getAdChineseName();

    boolean isAppAd();

    boolean openSdkSlideTouch();

    void setCoverAnimStyle(int animStyle);

    void setCtaAnimStyle(int animStyle);
}
