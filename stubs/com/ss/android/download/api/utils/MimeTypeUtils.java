// Stand-in for the download library's MIME type helper: a type is converted when the settings list it.
package com.ss.android.download.api.utils;

import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONArray;

public final class MimeTypeUtils {
    private MimeTypeUtils() {
    }

    public static boolean needConvert(DownloadSetting setting, String mimeType) {
        JSONArray types = setting.optJSONArray("convert_mime_types");
        if (types == null || mimeType == null) {
            return false;
        }
        for (int i = 0; i < types.length(); i++) {
            if (mimeType.equals(types.optString(i))) {
                return true;
            }
        }
        return false;
    }
}
