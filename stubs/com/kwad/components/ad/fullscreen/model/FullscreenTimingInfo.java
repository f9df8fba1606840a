// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.ad.fullscreen.model;

public class FullscreenTimingInfo extends com.kwad.sdk.core.JsonModel {
    public long timingMs;
    public int timingType;
}
