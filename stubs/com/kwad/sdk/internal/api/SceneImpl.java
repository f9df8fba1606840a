// Stand-in for the Kuaishou ad SDK's ad request: the fields that its JSON adapter reads and writes.
package com.kwad.sdk.internal.api;

public class SceneImpl extends com.kwad.sdk.core.JsonModel implements com.kwad.sdk.api.KsScene {
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public int adStyle;
    public int screenOrientation;
    public com.kwad.sdk.internal.api.AdLabelImpl mKsAdLabel;
    public com.kwad.sdk.internal.api.SplashExtraDataImpl splashExtraData;
    public com.kwad.sdk.internal.api.NativeAdExtraDataImpl nativeAdExtraData;
    public String promoteId;
    public String comment;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public String backUrl;
    public String bidResponse;
    public String bidResponseV2;

    public SceneImpl() {
    }

    public SceneImpl(long posId) {
        this.posId = posId;
    }

    public static SceneImpl covert(com.kwad.sdk.api.KsScene scene) {
        if (scene instanceof SceneImpl) {
            return (SceneImpl) scene;
        }
        SceneImpl sceneImpl = new SceneImpl(scene.getPosId());
        sceneImpl.adNum = scene.getAdNum();
        return sceneImpl;
    }

    @Override
    public long getPosId() {
        return posId;
    }

    @Override
    public int getAdNum() {
        return adNum;
    }

    @Override
    public void setAdNum(int adNum) {
        this.adNum = adNum;
    }

    public void setAdStyle(int adStyle) {
        this.adStyle = adStyle;
    }

    public int getAdStyle() {
        return adStyle;
    }
}
