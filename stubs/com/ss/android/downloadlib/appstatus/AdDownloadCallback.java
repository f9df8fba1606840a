// Stand-in for the download library's yes/no answer callback.
package com.ss.android.downloadlib.appstatus;

public interface AdDownloadCallback {
    void onResult(boolean result);
}
