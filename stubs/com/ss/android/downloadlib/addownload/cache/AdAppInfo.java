// Stand-in for the ad download library's app details of an ad: its download, name, version, developer, privacy
// policy page and the permissions it asks for (name and description).
package com.ss.android.downloadlib.addownload.cache;

import android.util.Pair;

import java.util.List;

public class AdAppInfo {
    public long downloadId;
    public String appName;
    public String versionName;
    public String developerName;
    public String privacyPolicyUrl;
    public List<Pair<String, String>> permissions;
}
