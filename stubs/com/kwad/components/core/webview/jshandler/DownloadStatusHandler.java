// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class DownloadStatusHandler {

    public static class JsAppInfo extends com.kwad.sdk.core.JsonModel {
        public String appName;
        public String pkgName;
        public String version;
        public int versionCode;
        public long fileSize;
        public String md5;
        public String url;
        public String icon;
        public String appDesc;
    }

    public static class JsDownloadProgress extends com.kwad.sdk.core.JsonModel {
        public double progress;
        public int status;
        public long totalBytes;
        public long soFarBytes;
        public double speed;
    }
}
