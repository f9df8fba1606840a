// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.interstitial.model;

public class InterstitialTypeStatusInfo extends com.kwad.sdk.core.JsonModel {
    public long timestamp;
    public int status;
    public int type;
}
