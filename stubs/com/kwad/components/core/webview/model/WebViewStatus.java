// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.model;

public class WebViewStatus extends com.kwad.sdk.core.JsonModel {
    public String statusKey;
    public String statusValue;
    public int statusCode;
    public String statusMsg;
}
