// Stand-in for the download API's host listener asked to clean up disk space.
package com.ss.android.download.api.config;

public interface DownloadCleanListener {
    void clean();
}
