// Stand-in for the ad download library's confirm callback.
package com.ss.android.downloadlib.addownload.callback;

public interface ConfirmCallback {
}
