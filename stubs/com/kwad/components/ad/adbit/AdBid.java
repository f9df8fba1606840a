// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.adbit;

public class AdBid extends com.kwad.sdk.core.JsonModel {
    public long creativeId;
    public long ecpm;
    public int bidEcpm;
    public String winNoticeUrl;
    public String materialId;
}
