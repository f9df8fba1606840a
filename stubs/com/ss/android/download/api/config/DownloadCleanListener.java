// Stand-in for the ad download library's host's listener of disk clean-ups.
package com.ss.android.download.api.config;

public interface DownloadCleanListener {
}
