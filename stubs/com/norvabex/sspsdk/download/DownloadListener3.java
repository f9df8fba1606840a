// Stand-in for the Qy ad SDK's file download listener: the downloader reports success or failure, and a
// success hands the finished request on to onResponse.
package com.norvabex.sspsdk.download;

public interface DownloadListener3 {
    void onStart(DownloadRequest2 request);

    void onResponse(DownloadRequest2 request);

    default void onSuccess(DownloadRequest2 request) {
        onResponse(request);
    }

    default void onFailure(DownloadRequest2 request) {
    }
}
