/*
 * Turns an HTTP response into a byte length and stores its body through ResourceCache under the
 * request URL. parseResponse first takes the count the stream reports as available, falls back to
 * a header value when that is zero, then hands the stream to saveFile. A shared lock makes whole
 * parses run one at a time across all instances.
 */
package com.vivo.mobilead.net;

import ZN6hfv.UxhSlYxRhr_2;

import android.text.TextUtils;

import com.vivo.mobilead.cache2.ResourceCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class CacheFetchRequest extends BaseRequest<CacheFetchRequest.Response2> {
    /**
     * Static, so every instance synchronizes on this one monitor and parseResponse calls never
     * overlap, even for different URLs.
     */
    private static byte[] LOCK = new byte[0];
    /**
     * Kept as the cache key passed to saveFile.
     */
    private String url;

    public static class Response2 {
        public long length;
    }

    public CacheFetchRequest(String url, RequestConfig requestConfig) {
        super(1, url, requestConfig);
        this.url = url;
    }

    @Override // com.vivo.mobilead.net.BaseRequest
    public Response2 parseResponse(HttpResponse httpResponse) {
        synchronized (LOCK) {
            Response2 response = new Response2();
            if (httpResponse != null) {
                try {
                    InputStream stream = httpResponse.stream;
                    if (stream != null) {
                        // available() gives the bytes readable without blocking, which need not be
                        // the full body size; an IOException leaves length at 0.
                        response.length = stream.available();
                    }
                } catch (IOException ignored) {
                }
            }
            // When the stream reports no available bytes, fall back to a response header.
            try {
                // A header that is absent, empty or not a number leaves length at 0, since parse
                // failures are swallowed.
                if (response.length == 0 && httpResponse != null && httpResponse.headers != null && httpResponse.headers.containsKey(UxhSlYxRhr_2.UxhSlYxRhr("", ""))) {
                    String headerValue = httpResponse.headers.get(UxhSlYxRhr_2.UxhSlYxRhr("", ""));
                    if (!TextUtils.isEmpty(headerValue)) {
                        response.length = Long.parseLong(headerValue);
                    }
                }
            } catch (Exception ignored) {
            }
            if (httpResponse != null && httpResponse.stream != null) {
                // Runs after the length is read, and saves even when length stayed 0.
                ResourceCache.getInstance().saveFile(this.url, httpResponse.stream);
            }
            return response;
        }
    }

    @Override // com.vivo.mobilead.net.BaseRequest
    public Map<String, String> getHeaders() {
        return null;
    }
}
