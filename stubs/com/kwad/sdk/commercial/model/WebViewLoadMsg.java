// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.commercial.model;

public class WebViewLoadMsg extends com.kwad.sdk.core.JsonModel {
    public String url;
    public int state;
    public String interval;
    public String failReason;
    public String costTime;
}
