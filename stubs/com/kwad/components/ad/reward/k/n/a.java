// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.reward.k.n;

public class a extends com.kwad.sdk.core.JsonModel {
    public int status;
}
