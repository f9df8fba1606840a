// Stand-in for the download library's download status listener, which a host app may set.
package com.ss.android.socialbase.appdownloader.c;

import com.ss.android.socialbase.downloader.model.DownloadInfo;

import java.util.List;

public interface g {
    void a(List<DownloadInfo> resumed);

    void a(DownloadInfo info, boolean resumed);
}
