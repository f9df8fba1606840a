// Stand-in for the download API's network service: sends the library's requests over the engine's okhttp client
// and hands the callback the response body or the failure.
package com.ss.android.download.api.config;

import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpService {

    public void post(String url, byte[] data, String contentType, int flags, HttpCallback callback) {
        try {
            RequestBody body = RequestBody.create(MediaType.parse(contentType), data);
            enqueue(new Request.Builder().url(url).post(body).build(), callback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    public void execute(String method, String url, Map<String, Object> params, HttpCallback callback) {
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (params != null) {
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    builder.header(entry.getKey(), String.valueOf(entry.getValue()));
                }
            }
            enqueue(builder.method(method, null).build(), callback);
        } catch (Exception e) {
            callback.onError(e);
        }
    }

    private void enqueue(Request request, final HttpCallback callback) {
        DownloadComponentManager.getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    callback.onResponse(response.body() == null ? null : response.body().string());
                } catch (IOException e) {
                    callback.onError(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
