// Stand-in for the ad download library's dialog callback.
package com.ss.android.downloadlib.addownload.callback;

public interface DialogCallback {
}
