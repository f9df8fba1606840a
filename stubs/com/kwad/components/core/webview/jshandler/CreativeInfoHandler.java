// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class CreativeInfoHandler {

    public static class CreativeInfo extends com.kwad.sdk.core.JsonModel {
        public long creativeId;
        public int adStyle;
    }
}
