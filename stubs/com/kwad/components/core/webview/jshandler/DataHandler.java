// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class DataHandler {

    public static class DataJsParam extends com.kwad.sdk.core.JsonModel {
        public String data;
    }

    public static class JsHandlerData extends com.kwad.sdk.core.JsonModel {
        public String data;
    }
}
