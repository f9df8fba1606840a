// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.request.model;

public class AdRequestInfo2 extends com.kwad.sdk.core.JsonModel {
    public int adStyle;
    public int taskType;
    public int count;
    public long timestamp;
}
