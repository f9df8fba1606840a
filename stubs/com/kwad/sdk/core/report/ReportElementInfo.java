// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.report;

public class ReportElementInfo extends com.kwad.sdk.core.JsonModel {
    public String content;
}
