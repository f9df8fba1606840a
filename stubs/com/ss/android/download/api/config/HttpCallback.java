// Stand-in for the download API's network request callback: the response body, or the failure.
package com.ss.android.download.api.config;

public interface HttpCallback {
    void onResponse(String response);

    void onError(Throwable throwable);
}
