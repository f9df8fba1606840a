// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.report;

public class ReportInfo extends com.kwad.sdk.core.JsonModel {
    public String source;
    public long llsid;
    public long creativeId;
    public int score;
    public int scoreType;
}
