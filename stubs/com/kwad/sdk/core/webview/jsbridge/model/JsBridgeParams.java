// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.jsbridge.model;

public class JsBridgeParams extends com.kwad.sdk.core.JsonModel {
    public com.kwad.sdk.core.response.model.AdTemplate adTemplate;
    public String payload;
    public String extra;
}
