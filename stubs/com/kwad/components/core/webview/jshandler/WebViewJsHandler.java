// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class WebViewJsHandler {

    public static class WebViewJsParams extends com.kwad.sdk.core.JsonModel {
        public String stringValue;
    }
}
