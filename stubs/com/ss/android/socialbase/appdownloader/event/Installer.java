// Stand-in for the download library's installer hook, which a host app may set.
package com.ss.android.socialbase.appdownloader.event;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

public interface Installer {
    void install(DownloadInfo info, InstallCallback callback);
}
