// Stand-in for the Noah SDK's http request (vendor SDK not served): url, method, headers, body, and the caller's own data.
package com.elravo.sdk.common.net.request;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetRequest {

    private final String url;
    private final String method;
    private final Map<String, String> headers;
    private final RequestBody2 body;
    private final boolean useCaches;
    private final int connectTimeout;
    private final int readTimeout;
    private final boolean https;
    private final Map<String, Object> requestData;
    private final Map<String, Long> timestamps = new ConcurrentHashMap<>();

    private NetRequest(NetRequestBuilder b) {
        url = b.url;
        method = b.method;
        headers = new LinkedHashMap<>(b.headers);
        body = b.body;
        useCaches = b.useCaches;
        connectTimeout = b.connectTimeout;
        readTimeout = b.readTimeout;
        https = b.https;
        requestData = b.requestData;
    }

    public static NetRequestBuilder newBuilder() {
        return new NetRequestBuilder();
    }

    public static NetRequestBuilder builder() {
        return new NetRequestBuilder();
    }

    /** A builder holding this request's values, for a changed copy. */
    public NetRequestBuilder toBuilder() {
        NetRequestBuilder b = new NetRequestBuilder();
        b.url = url;
        b.method = method;
        b.headers.putAll(headers);
        b.body = body;
        b.useCaches = useCaches;
        b.connectTimeout = connectTimeout;
        b.readTimeout = readTimeout;
        b.https = https;
        b.requestData = requestData;
        return b;
    }

    public URL url() {
        try {
            return url == null ? null : new URL(url);
        } catch (MalformedURLException e) {
            return null;
        }
    }

    public String getUrl() {
        return url;
    }

    public String method() {
        return method;
    }

    public String header(String name) {
        return headers.get(name);
    }

    public Map<String, String> headers() {
        return headers;
    }

    public RequestBody2 body() {
        return body;
    }

    public boolean isUseCaches() {
        return useCaches;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean isHttps() {
        return https;
    }

    /** The caller's own values carried with the request (not sent). */
    public Map<String, Object> getRequestData() {
        return requestData;
    }

    public void putTimestamp(String key, long time) {
        if (key != null) {
            timestamps.put(key, time);
        }
    }

    public long getTimestamp(String key) {
        Long t = key == null ? null : timestamps.get(key);
        return t == null ? 0 : t;
    }

    @Override
    public String toString() {
        return method + " " + url;
    }

    public static final class NetRequestBuilder {
        private String url;
        private String method = "GET";
        private final Map<String, String> headers = new LinkedHashMap<>();
        private RequestBody2 body;
        private boolean useCaches;
        private int connectTimeout;
        private int readTimeout;
        private boolean https = true;
        private Map<String, Object> requestData = new ConcurrentHashMap<>();

        /** The SDK's defaults: a GET without caches. */
        public NetRequestBuilder defaults() {
            method = "GET";
            body = null;
            useCaches = false;
            return this;
        }

        public NetRequestBuilder url(String url) {
            this.url = url;
            return this;
        }

        public NetRequestBuilder setUrl(String url) {
            return url(url);
        }

        public NetRequestBuilder get() {
            return method("GET", null);
        }

        public NetRequestBuilder post(RequestBody2 body) {
            return method("POST", body);
        }

        public NetRequestBuilder method(String method, RequestBody2 body) {
            this.method = method;
            this.body = body;
            return this;
        }

        public NetRequestBuilder setBody(RequestBody2 body) {
            return method("POST", body);
        }

        public NetRequestBuilder header(String name, String value) {
            if (name != null) {
                if (value == null) {
                    headers.remove(name);
                } else {
                    headers.put(name, value);
                }
            }
            return this;
        }

        public NetRequestBuilder addHeader(String name, String value) {
            return header(name, value);
        }

        public NetRequestBuilder headers(Map<String, String> values) {
            headers.clear();
            if (values != null) {
                for (Map.Entry<String, String> e : values.entrySet()) {
                    header(e.getKey(), e.getValue());
                }
            }
            return this;
        }

        public NetRequestBuilder removeHeader(String name) {
            headers.remove(name);
            return this;
        }

        public NetRequestBuilder useCaches(boolean useCaches) {
            this.useCaches = useCaches;
            return this;
        }

        public NetRequestBuilder connectTimeout(int millis) {
            connectTimeout = millis;
            return this;
        }

        public NetRequestBuilder readTimeout(int millis) {
            readTimeout = millis;
            return this;
        }

        public NetRequestBuilder setHttps(boolean https) {
            this.https = https;
            return this;
        }

        public NetRequestBuilder requestData(Map<String, Object> data) {
            requestData = data == null ? new ConcurrentHashMap<String, Object>() : data;
            return this;
        }

        public NetRequest build() {
            return new NetRequest(this);
        }
    }
}
