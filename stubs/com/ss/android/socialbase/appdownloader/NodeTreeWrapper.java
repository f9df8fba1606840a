// Stand-in for the download library's ROM-specific install guidance: none on this device, the plain install runs.
package com.ss.android.socialbase.appdownloader;

import android.content.Context;
import android.content.Intent;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public final class NodeTreeWrapper {
    private NodeTreeWrapper() {
    }

    public static boolean handleInstallIntent(Context context, DownloadInfo info, Intent intent, boolean secondInstall) {
        return false;
    }
}
