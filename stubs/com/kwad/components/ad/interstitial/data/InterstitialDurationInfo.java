// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.interstitial.data;

public class InterstitialDurationInfo extends com.kwad.sdk.core.JsonModel {
    public long duration;
    public int state;
}
