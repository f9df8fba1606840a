// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.report.core.model;

public class ReportParams extends com.kwad.sdk.core.JsonModel {
    public long timestamp;
    public int sequence;
}
