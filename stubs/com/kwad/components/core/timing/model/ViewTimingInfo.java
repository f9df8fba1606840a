// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.timing.model;

public class ViewTimingInfo extends com.kwad.sdk.core.JsonModel {
    public String viewId;
    public long startTime;
    public long endTime;
    public long visibleDuration;
    public String tag;
}
