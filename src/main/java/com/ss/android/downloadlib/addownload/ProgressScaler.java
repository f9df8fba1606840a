/*
 * Remaps download progress along a square-root curve when per-download settings enable it. Byte
 * counts and DownloadShortInfo are scaled by turning them into a whole percent, scaling that, and
 * turning it back into bytes.
 */
package com.ss.android.downloadlib.addownload;

import app.strings.StringLookup;

import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

public class ProgressScaler {

    // Shows sqrt(p) * 10 instead of p, so progress appears to run ahead early on
    public static int scaleProgress(int downloadId, int realProgress) {
        if (realProgress > 0 && realProgress < 100 && isOptionEnabled(downloadId)) {
            // Example: 25 becomes 50, 1 becomes 10 and 81 becomes 90. Values of 0, 100 and any
            // out-of-range value are returned unchanged.
            return (int) (Math.sqrt(realProgress) * 10);
        }
        return realProgress;
    }

    public static long scaleBytes(int downloadId, long currentBytes, long totalBytes) {
        if (!isOptionEnabled(downloadId)) {
            return currentBytes;
        }
        if (currentBytes <= 0) {
            return 0;
        }
        if (totalBytes <= 0) {
            return currentBytes;
        }
        // Example: 250 of 1000 bytes is 25 percent, which scales to 50, giving 500 bytes. The
        // result moves in whole-percent steps of totalBytes.
        int realProgress = (int) (currentBytes * 100 / totalBytes);
        int scaledProgress = scaleProgress(downloadId, realProgress);
        return totalBytes * scaledProgress / 100;
    }

    public static DownloadShortInfo scaleShortInfo(DownloadShortInfo shortInfo) {
        if (shortInfo == null) {
            return null;
        }
        if (isOptionEnabled((int) shortInfo.id)) {
            // Changes the passed object in place and returns that same object.
            shortInfo.currentBytes = scaleBytes((int) shortInfo.id, shortInfo.currentBytes, shortInfo.totalBytes);
        }
        return shortInfo;
    }

    /**
     * Both setting checks must equal 1, and each defaults to 0 when missing. Settings are fetched
     * anew on every call.
     */
    private static boolean isOptionEnabled(int downloadId) {
        return DownloadSetting.obtain(downloadId).optInt(StringLookup.lookup("", ""), 0) == 1 &&
                DownloadSetting.obtain(downloadId).optInt(StringLookup.lookup("", ""), 0) == 1;
    }
}
