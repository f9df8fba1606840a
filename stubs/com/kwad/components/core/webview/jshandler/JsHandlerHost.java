// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class JsHandlerHost {

    public static class JsCallbackResult extends com.kwad.sdk.core.JsonModel {
        public int errorCode;
        public int statusCode;
        public long timestamp;
        public boolean success;
    }

    public static class WebViewResult extends com.kwad.sdk.core.JsonModel {
        public String id;
        public String result;
        public String message;
    }
}
