// Stand-in for the ad download library's ad download completion callback.
package com.ss.android.download.api.download.callback;

public interface AdDownloadCallback {
}
