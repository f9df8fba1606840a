// Stand-in for a Kuaishou ad SDK data class: the fields that its JSON adapters read and write.
package com.kwad.components.core.webview.jshandler;

public class AppInfoHandler {

    public static class AppInfoData extends com.kwad.sdk.core.JsonModel {
        public String appName;
        public String pkgName;
        public String version;
        public String md5;
        public String url;
        public String deepLink;
        public String icon;
        public String description;
        public String appId;
        public String webUrl;
        public int type;
        public int versionCode;
        public int fileSize;
        public boolean canDownload;
        public boolean canPreview;
        public boolean canInstall;
    }
}
