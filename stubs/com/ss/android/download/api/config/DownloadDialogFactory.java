// Stand-in for the ad download library's host's dialog maker.
package com.ss.android.download.api.config;

public interface DownloadDialogFactory {
}
