// Stand-in for the download API's JSON reading helper: a long stored as a number or as text.
package com.ss.android.download.api.utils;

import org.json.JSONObject;

public final class DownloadCompleteChecker {
    private DownloadCompleteChecker() {
    }

    public static long readLong(JSONObject object, String key) {
        return object == null ? 0L : object.optLong(key, 0L);
    }
}
