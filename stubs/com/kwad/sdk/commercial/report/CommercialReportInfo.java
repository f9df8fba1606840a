// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.report;

public class CommercialReportInfo extends com.kwad.sdk.core.JsonModel {
    public int status;
    public String url;
    public String reportUrl;
    public String reportText;
    public int resultCode;
    public String backupUrl;
    public String fallbackUrl;
}
