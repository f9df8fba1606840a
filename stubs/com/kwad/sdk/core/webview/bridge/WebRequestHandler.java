// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.sdk.core.webview.bridge;

public class WebRequestHandler {

    public static class WebViewRequestInfo extends com.kwad.sdk.core.JsonModel {
        public String url;
        public String method;
        public String params;
    }
}
