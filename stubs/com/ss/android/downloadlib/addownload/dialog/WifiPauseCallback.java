// Stand-in for the download library's dialog callback: the user confirmed or cancelled.
package com.ss.android.downloadlib.addownload.dialog;

public interface WifiPauseCallback {
    void onConfirm();

    void onCancel();
}
