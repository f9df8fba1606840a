// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.bridge.model;

public class WebViewInfo2 extends com.kwad.sdk.core.JsonModel {
    public String webViewName;
    public int webViewType;
    public com.kwad.sdk.core.webview.bridge.model.WebViewSubInfo webViewSubInfo;
}
