// Stand-in for the download API's host download config: which ads it takes and the download API for them.
package com.ss.android.download.api.config;

import com.ss.android.download.api.DownloadApi;

public interface DownloadConfig {
    boolean canHandle(String extraJson);

    DownloadApi getDownloadApi(String extraJson);
}
