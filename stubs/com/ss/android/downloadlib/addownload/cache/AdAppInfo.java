// Stand-in for the ad download library's app details of an ad: its download and the permissions it asks for.
package com.ss.android.downloadlib.addownload.cache;

import java.util.List;

public class AdAppInfo {
    public long downloadId;
    public List<String> permissions;
}
