// Stand-in for the ad download library's confirm download prompt.
package com.ss.android.downloadlib.addownload.chain;

public interface ConfirmDownloadPrompt {
}
