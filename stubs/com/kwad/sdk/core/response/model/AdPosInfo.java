// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.response.model;

public class AdPosInfo extends com.kwad.sdk.core.JsonModel {
    public long posId;
    public int adStyle;
    public boolean enabled;
    public long timeout;
    public int adCount;
    public int screenOrientation;
}
