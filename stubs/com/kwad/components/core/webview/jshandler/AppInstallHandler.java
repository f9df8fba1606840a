// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class AppInstallHandler {

    public static class DownloadStatus extends com.kwad.sdk.core.JsonModel {
        public int status;
        public int progress;
        public long soFarBytes;
        public long totalBytes;
        public int speed;
    }

    public static class InstallParams extends com.kwad.sdk.core.JsonModel {
        public String appName;
        public String packageName;
    }
}
