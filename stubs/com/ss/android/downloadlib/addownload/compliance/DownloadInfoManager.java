// Stand-in for the ad download library's store of app details: an ad's details when the server sent them (none here).
package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.downloadlib.addownload.cache.AdAppInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadInfoManager {
    private static final DownloadInfoManager INSTANCE = new DownloadInfoManager();
    private final Map<Long, AdAppInfo> infos = new ConcurrentHashMap<>();

    public static DownloadInfoManager getInstance() {
        return INSTANCE;
    }

    public AdAppInfo getAppInfo(long itemId) {
        return infos.get(itemId);
    }

    public AdAppInfo get(long itemId) {
        return infos.get(itemId);
    }
}
