// Stand-in for the downloader's listener of a fetched HTTP head (the response header fields).
package com.ss.android.socialbase.downloader.network;

import java.util.Map;

public interface IFetchHttpHeadInfoListener {
    void onFetchFinished(Map<String, String> headerFields);
}
