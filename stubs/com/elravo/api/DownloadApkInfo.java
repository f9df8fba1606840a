// Stand-in for the Noah SDK's app download info (vendor SDK not served): what the download dialogs show.
package com.elravo.api;

import java.io.Serializable;
import java.util.List;

public class DownloadApkInfo implements Serializable {
    public String appName;
    public String versionName;
    public String authorName;
    public String privacyAgreementUrl;
    public String permissionUrl;
    public String functionDescUrl;
    public List<String> permissionDescriptions;
}
