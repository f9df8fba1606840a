// Stand-in for the download library's host config: no version check of installed apps.
package com.ss.android.download.api.config;

public interface DownloadConfig2 {
    boolean isVersionCheckEnabled();
}
