// Stand-in for the download library's dialog callback: the user chose to delete.
package com.ss.android.downloadlib.addownload.dialog;

public interface ReserveWifiCallback {
    void onDelete();
}
