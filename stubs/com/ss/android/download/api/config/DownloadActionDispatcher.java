// Stand-in for the ad download library's host's handler of download actions.
package com.ss.android.download.api.config;

public interface DownloadActionDispatcher {
}
