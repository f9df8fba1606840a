// Stand-in for the download library's per-download control settings.
package com.ss.android.download.api.download;

public interface DownloadController {
}
