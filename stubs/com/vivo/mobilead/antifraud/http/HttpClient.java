// Stand-in for the anti-fraud SDK's http client: posts the body to the configured server and retries through the callback.
package com.vivo.mobilead.antifraud.http;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    private HttpParams params;

    public HttpClient withBuilder(HttpParams params) {
        this.params = params;
        return this;
    }

    public void send(byte[] body, boolean text, Map<String, String> headers, HttpCallback<?> callback) {
        callback.requestData.body = body;
        callback.client = this;
        callback.text = text;
        callback.headers = headers;
        post(callback);
    }

    void post(HttpCallback<?> callback) {
        RequestData data = callback.requestData;
        if (params == null || params.url == null || params.url.isEmpty()) {
            callback.onError("no server", 0);
            return;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(params.url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-Type", callback.text ? "text/plain" : "application/octet-stream");
            if (params.appId != null) {
                conn.setRequestProperty("appId", params.appId);
            }
            if (params.key != null) {
                conn.setRequestProperty("key", params.key);
            }
            if (callback.headers != null) {
                for (Map.Entry<String, String> e : callback.headers.entrySet()) {
                    conn.setRequestProperty(e.getKey(), e.getValue());
                }
            }
            OutputStream out = conn.getOutputStream();
            out.write(data.body == null ? new byte[0] : data.body);
            out.close();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                callback.onError("http " + status, 1);
                return;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) > 0) {
                buf.write(chunk, 0, n);
            }
            in.close();
            callback.onSuccess(buf.toString("UTF-8"));
        } catch (Exception e) {
            callback.onError(e.toString(), 2);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    public static final class RequestData {
        public boolean disabled;
        public int attempt;
        public int maxAttempts;
        public byte[] body;
        public String logTag = "";
    }

    /** Gets the server's answer; onError sends again while attempts are left and says whether it gave up. */
    public abstract static class HttpCallback<T> {
        protected final RequestData requestData = new RequestData();
        private final boolean retry;
        HttpClient client;
        boolean text;
        Map<String, String> headers;

        public HttpCallback(boolean retry, int maxAttempts) {
            this.retry = retry;
            this.requestData.maxAttempts = maxAttempts;
        }

        public abstract void onSuccess(String body);

        public boolean onError(String message, int code) {
            requestData.attempt++;
            if (retry && client != null && requestData.attempt < requestData.maxAttempts) {
                client.post(this);
                return false;
            }
            return true;
        }
    }
}
