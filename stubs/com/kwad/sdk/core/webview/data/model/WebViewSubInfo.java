// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.data.model;

public class WebViewSubInfo extends com.kwad.sdk.core.JsonModel {
    public double x;
    public double y;
    public int width;
    public int height;
}
