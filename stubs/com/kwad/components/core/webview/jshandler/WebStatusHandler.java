// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class WebStatusHandler {

    public static class WebStatusModel extends com.kwad.sdk.core.JsonModel {
        public int status;
    }
}
