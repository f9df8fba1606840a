// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class WebViewStateHandler {

    public static class State extends com.kwad.sdk.core.JsonModel {
        public boolean success;
        public String message;
        public int code;
        public com.kwad.sdk.core.webview.bridge.model.WebViewInfo data;
    }
}
