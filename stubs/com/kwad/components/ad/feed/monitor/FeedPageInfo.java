// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.feed.monitor;

public class FeedPageInfo extends com.kwad.sdk.core.JsonModel {
    public int status;
    public int loadStatus;
    public int adNum;
    public int type;
    public long loadType;
    public long loadDataDuration;
    public long resourceLoadDuration;
    public int materialType;
    public String materialUrl;
    public long renderDuration;
    public int renderType;
    public int expectedRenderType;
    public long convertDuration;
    public String extMsg;
    public String abParams;
    public int callbackType;
    public java.util.List<com.kwad.components.ad.feed.monitor.FeedPageInfo.MaterialInfo> materialInfoList;

    public static class MaterialInfo extends com.kwad.sdk.core.JsonModel {
        public String materialUrl;
        public int materialType;
        public long creativeId;
    }
}
