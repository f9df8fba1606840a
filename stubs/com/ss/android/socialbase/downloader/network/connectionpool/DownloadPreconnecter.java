// Stand-in for the downloader's pre-connector: fetches a url's HTTP head over the engine's okhttp client and hands
// the listener the header fields (none when the request fails).
package com.ss.android.socialbase.downloader.network.connectionpool;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.network.IFetchHttpHeadInfoListener;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public final class DownloadPreconnecter {
    private DownloadPreconnecter() {
    }

    public static void asyncFetchHttpHeadInfo(final String url, final IFetchHttpHeadInfoListener listener) {
        DownloadComponentManager.submitIOTask(new Runnable() {
            @Override
            public void run() {
                Map<String, String> headers = new HashMap<>();
                try {
                    Request request = new Request.Builder().url(url).head().build();
                    try (Response response = DownloadComponentManager.getHttpClient().newCall(request).execute()) {
                        for (String name : response.headers().names()) {
                            headers.put(name, response.header(name));
                        }
                    }
                } catch (Exception ignored) {
                }
                if (listener != null) {
                    listener.onFetchFinished(headers);
                }
            }
        });
    }
}
