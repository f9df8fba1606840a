// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class DownloadProgressHandler {

    public static class DownloadProgress extends com.kwad.sdk.core.JsonModel {
        public double progress;
        public int status;
        public long totalBytes;
        public long soFarBytes;
        public double speed;
    }

    public static class StringParam extends com.kwad.sdk.core.JsonModel {
        public String value;
    }
}
