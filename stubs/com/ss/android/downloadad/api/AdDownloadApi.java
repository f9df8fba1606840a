// Stand-in for the ad download library's ad download API.
package com.ss.android.downloadad.api;

public interface AdDownloadApi {
}
