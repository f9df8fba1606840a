// Stand-in for the Noah SDK downloader's log (vendor SDK not served).
package com.elravo.external.download.download.downloader;

import android.util.Log;

public final class DownloadLog {

    private DownloadLog() {
    }

    public static void logMessage(String message) {
        Log.d("Downloader", message);
    }
}
