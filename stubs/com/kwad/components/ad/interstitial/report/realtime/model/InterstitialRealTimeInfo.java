// Stand-in for the Kuaishou ad SDK's interstitial report: the fields that its JSON adapter reads and writes.
package com.kwad.components.ad.interstitial.report.realtime.model;

public class InterstitialRealTimeInfo extends com.kwad.sdk.commercial.extra.CommercialEventInfo {
    public long renderType;
    public long monitorIndex;
    public String materialUrl;

    public InterstitialRealTimeInfo setRenderType(long renderType) {
        this.renderType = renderType;
        return this;
    }

    public InterstitialRealTimeInfo setMaterialUrl(String materialUrl) {
        this.materialUrl = materialUrl;
        return this;
    }
}
