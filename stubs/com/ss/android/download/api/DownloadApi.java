// Stand-in for the download API's entry of one kind of download (the library asks nothing more of it here).
package com.ss.android.download.api;

public interface DownloadApi {
}
