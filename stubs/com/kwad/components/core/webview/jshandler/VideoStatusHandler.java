// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class VideoStatusHandler {

    public static class VideoStatus extends com.kwad.sdk.core.JsonModel {
        public int status;
    }
}
