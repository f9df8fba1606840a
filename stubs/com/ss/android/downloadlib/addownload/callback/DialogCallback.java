// Stand-in for the ad download library's prompt dialog callback: go on, or cancel.
package com.ss.android.downloadlib.addownload.callback;

public interface DialogCallback {
    void onContinue();

    void onCancel();
}
