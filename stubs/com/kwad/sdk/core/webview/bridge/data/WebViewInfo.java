// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.bridge.data;

public class WebViewInfo extends com.kwad.sdk.core.JsonModel {
    public boolean active;
    public int kind;
    public int index;
    public int mode;
    public com.kwad.sdk.core.webview.bridge.data.WebViewInfo2 extraInfo;
    public boolean visible;
    public long creativeId;
    public String pageName;
    public int styleType;
    public int adStyle;
    public boolean showMask;
    public boolean showBar;
}
