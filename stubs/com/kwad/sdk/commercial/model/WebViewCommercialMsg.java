// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.model;

public class WebViewCommercialMsg extends com.kwad.sdk.core.JsonModel {
    public String category;
    public String tag;
    public String primaryKey;
    public org.json.JSONObject msg;
    public org.json.JSONObject extraParam;
    public String eventId;
    public double rate;
    public String suffixRatio;
}
