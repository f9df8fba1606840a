// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class ContentHandler {

    public static class ContentJsParam extends com.kwad.sdk.core.JsonModel {
        public String data;
    }
}
