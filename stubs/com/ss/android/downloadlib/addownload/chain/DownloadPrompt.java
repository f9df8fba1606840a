// Stand-in for the ad download library's download prompt.
package com.ss.android.downloadlib.addownload.chain;

public interface DownloadPrompt {
}
