// Stand-in for the Kuaishou ad SDK's offline package: where it comes from and where it goes.
package com.kwad.sdk.offline.model;

public class PluginPackageInfo {
    public String packageUrl;
    public String downloadPath;
    public long downloadStartTime;

    public void setDownloadStartTime(long downloadStartTime) {
        this.downloadStartTime = downloadStartTime;
    }
}
