// Stand-in for the download library's listener of a countdown task: it succeeded or failed.
package com.ss.android.socialbase.appdownloader.listener;

public interface DownloadTaskListener {
    void onSuccess();

    void onFailure();
}
