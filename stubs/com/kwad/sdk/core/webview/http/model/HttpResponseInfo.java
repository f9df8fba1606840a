// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.http.model;

public class HttpResponseInfo extends com.kwad.sdk.core.JsonModel {
    public String contentEncoding;
    public String contentType;
    public String statusText;
    public int status;
    public com.kwad.sdk.core.webview.http.model.HttpHeaderInfo headerInfo;
}
