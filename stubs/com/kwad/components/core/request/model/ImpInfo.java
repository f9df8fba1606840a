// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.request.model;

public class ImpInfo extends com.kwad.sdk.core.JsonModel {
    public long pageScene;
    public long subPageScene;
    public String sdkExtraData;
    public long posId;
    public long entryScene;
    public int adNum;
    public int action;
    public int width;
    public int height;
    public long cpmBidFloor;
    public int adStyle;
    public com.kwad.sdk.core.scene.URLPackage urlPackage;
    public String promoteId;
    public String comment;
    public String backUrl;
    public long userCommRateBuying;
    public long userCommRateSharing;
    public int screenOrientation;
    public String extraData;

    public ImpInfo() {
    }

    public ImpInfo(com.kwad.sdk.internal.api.SceneImpl scene) {
        posId = scene.posId;
        entryScene = scene.entryScene;
        adNum = scene.adNum;
        action = scene.action;
        width = scene.width;
        height = scene.height;
    }
}
