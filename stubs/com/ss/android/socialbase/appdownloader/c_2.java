// Stand-in for the download library's installer helpers under their short name: the installer's own.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public class c_2 {
    /** The MIME types whose tasks resume at launch. */
    public static List<String> c() {
        return AppInstaller.getSupportedMimeTypes();
    }

    /** Whether the downloaded app is installed already. */
    public static boolean a(Context context, DownloadInfo info) {
        return AppInstaller.isUpToDate(context, info);
    }

    /** Queues the task again. */
    public static void a(DownloadInfo info, boolean notifyEnabled, boolean onlyWifi) {
        AppInstaller.enqueueDownloadTask(info, notifyEnabled, onlyWifi);
    }
}
