// Stand-in for the ad download library's compliance request listener: the permission page url, or a failure.
package com.ss.android.downloadlib.addownload.compliance;

public interface DeepLinkListener {
    void onSuccess(String url);

    void onFailure();
}
