// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.data.model;

public class HttpHeaderInfo extends com.kwad.sdk.core.JsonModel {
    public String name;
    public String value;
    public String source;
    public String extra;
}
