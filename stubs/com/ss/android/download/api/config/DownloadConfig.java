// Stand-in for the ad download library's host download config (which ads it handles and their download API).
package com.ss.android.download.api.config;

public interface DownloadConfig {
}
