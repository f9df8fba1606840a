// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.action;

public class CommercialInfo extends com.kwad.sdk.core.JsonModel {
    public int status;
    public String url;
    public String downloadUrl;
    public String pageUrl;
    public String callbackUrl;
    public int clickType;
    public int reportType;
}
