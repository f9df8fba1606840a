// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.adplay.model;

public class AdPlayParams extends com.kwad.sdk.core.JsonModel {
    public String cacheKey;
    public long loadCost;
    public long renderCost;
    public long totalCost;
    public String cacheType;
}
