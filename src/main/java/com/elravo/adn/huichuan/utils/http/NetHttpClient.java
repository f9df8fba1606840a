/*
 * Sends HTTP requests through the SDK network module. Each send method fills a RequestBuilder2,
 * wraps it in a RequestAdapter that the module reads through IRequest, and enqueues the call from
 * a ConfigRequest. Results arrive asynchronously through NetRequestListener and are passed to
 * notifyResponse or notifyError. The HttpCallback then gets onSuccess with status, body and
 * length, or onFailure with an exception and a message. The two send methods differ in HTTP
 * method, timeout handling, body versus request data, and how redirect following is decided.
 */
package com.elravo.adn.huichuan.utils.http;

import app.strings.StringLookup;

import com.elravo.api.delegate.IRequest;
import com.elravo.sdk.common.net.request.ConfigRequest;
import com.elravo.sdk.common.net.request.NetErrorException;
import com.elravo.sdk.common.net.request.NetRequest;
import com.elravo.sdk.common.net.request.NetRequestListener;
import com.elravo.sdk.common.net.request.NetResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * 通过SDK网络模块发送请求
 */
public class NetHttpClient extends HttpClient {
    /**
     * Perform a full HTTP request with a body.
     *
     * @param url     URL
     * @param headers Map of request headers
     * @param body    Body of the request.
     */
    @Override
    public void sendWithBody(String url, int timeout, Map<String, String> headers, byte[] body, final HttpCallback callback) {
        // The connect timeout falls back to 25000 when the caller passes zero or less: 0 gives
        // 25000, while 8000 stays 8000. The read timeout is fixed at 25000 and redirects are
        // always followed. headers must be a HashMap or null because of the cast.
        new ConfigRequest().createCall(new RequestAdapter
                .RequestBuilder2()
                .setMethod(StringLookup.lookup("", ""))
                .setUrl(url)
                .addHeaders((HashMap<String, String>) headers)
                .setBody(body)
                .setConnectTimeout(timeout > 0 ? timeout : 25000L)
                .setReadTimeout(25000L)
                .setFollowRedirects(true)
                .build())
                .enqueue(new NetRequestListener() {
                    @Override
                    public void onResponse(NetResponse netResponse) {
                        notifyResponse(callback, netResponse);
                    }

                    @Override
                    public void onFailure(NetRequest netRequest, NetErrorException e) {
                        notifyError(callback, e);
                    }
                });

    }

    /**
     * Perform a full HTTP request without a body.
     *
     * @param url         URL
     * @param headers     Map of request headers
     * @param requestData data map
     */
    @Override
    public void sendWithParams(String url, Map<String, String> headers, Map<String, Object> requestData, final HttpCallback callback) {
        final boolean followRedirect;
        // A URL ending in the looked-up marker suffix has that suffix cut off and turns redirect
        // following off. For example, with a four-character marker a 30-character URL is sent as
        // its first 26 characters. Any other URL, null included, follows redirects.
        if (url != null && url.endsWith(StringLookup.lookup("", ""))) {
            followRedirect = false;
            url = url.substring(0, url.length() - StringLookup.lookup("", "").length());
        } else {
            followRedirect = true;
        }
        new ConfigRequest().createCall(new RequestAdapter
                .RequestBuilder2()
                .setMethod(StringLookup.lookup("", ""))
                .setUrl(url)
                .addHeaders((HashMap<String, String>) headers)
                .setConnectTimeout(25000L)
                .setReadTimeout(25000L)
                .setRequestData(requestData)
                .setFollowRedirects(followRedirect)
                .build())
                .enqueue(new NetRequestListener() {
                    @Override
                    public void onResponse(NetResponse netResponse) {
                        notifyResponse(callback, netResponse);
                    }

                    @Override
                    public void onFailure(NetRequest netRequest, NetErrorException e) {
                        // A failure with error code 3009 stops here, so the callback receives
                        // neither onSuccess nor onFailure for that request.
                        if (e.getErrorCode() == 3009) {
                            return;
                        }
                        notifyError(callback, e);
                    }
                });
    }

    /**
     * Does nothing for a null callback; otherwise reports the exception with a fixed looked-up
     * message.
     */
    private void notifyError(HttpCallback callback, Exception exception) {
        if (callback == null) {
            return;
        }
        callback.onFailure(exception, StringLookup.lookup("", ""));
    }

    private void notifyResponse(HttpCallback callback, NetResponse netResponse) {
        if (callback == null) {
            return;
        }
        try {
            // The whole body is read into memory before the callback runs. A null body becomes
            // onFailure with a null exception, and an IOException while reading becomes onFailure
            // with that exception.
            byte[] responseBody = netResponse.getResponseBody().readBytes();
            if (responseBody != null) {
                callback.onSuccess(netResponse.getResponseCode(), responseBody, responseBody.length);
            } else {
                callback.onFailure(null, StringLookup.lookup("", ""));
            }
        } catch (IOException e) {
            callback.onFailure(e, StringLookup.lookup("", ""));
        }
    }


    /**
     * Read-only IRequest view over a RequestBuilder2. It keeps a reference rather than a copy, so
     * setHeader and setUseCaches write into the same builder and later getters see the change.
     */
    public static class RequestAdapter implements IRequest {
        private final RequestBuilder2 builder;

        /**
         * @return 请求体
         */
        @Override
        public byte[] getBody() {
            return builder.body;
        }

        /**
         * @return 建立连接的超时时间
         */
        @Override
        public long getConnectTimeout() {
            return builder.connectTimeout;
        }

        /**
         * @return 是否自动执行重定向
         */
        @Override
        public boolean getFollowRedirects() {
            return builder.followRedirects;
        }

        /**
         * @param key 请求头名称
         * @return 获取一个请求头
         */
        @Override
        public String getHeader(String key) {
            if (builder.headers == null) {
                return null;
            } else {
                return builder.headers.get(key);
            }
        }

        /**
         * @return 获取所有请求头
         */
        @Override
        public Map<String, String> getHeaders() {
            // Returns the builder's own header map, not a copy, so changes to it alter the
            // request.
            return builder.headers;
        }

        /**
         * @return http方法
         */
        @Override
        public String getMethod() {
            return builder.method;
        }

        /**
         * @return 读取数据的超时时间
         */
        @Override
        public long getReadTimeout() {
            return builder.readTimeout;
        }

        @Override
        public Map<String, Object> getRequestData() {
            return builder.requestData;
        }

        /**
         * @return 请求url
         */
        @Override
        public String getUrl() {
            return builder.url;
        }

        /**
         * @return 是否设置缓存
         */
        @Override
        public boolean isUseCaches() {
            return builder.useCaches;
        }

        @Override
        public void setHeader(String key, String val) {
            builder.setHeader2(key, val);
        }

        @Override
        public void setUseCaches(boolean useCaches) {
            builder.setUseCaches2(useCaches);
        }

        /**
         * Private, so instances come only from RequestBuilder2.build.
         */
        private RequestAdapter(RequestBuilder2 builder) {
            this.builder = builder;
        }

        /**
         * Fluent builder whose setters return this for chaining. Fields left unset keep Java
         * defaults, so timeouts are 0 and followRedirects and useCaches are false until set.
         */
        public static class RequestBuilder2 {
            private final HashMap<String, String> headers = new HashMap<>();
            private String method;
            private String url;
            private byte[] body;
            private long connectTimeout;
            private long readTimeout;
            private boolean followRedirects;
            private boolean useCaches;
            private Map<String, Object> requestData;

            public RequestBuilder2 setFollowRedirects(boolean followRedirects) {
                this.followRedirects = followRedirects;
                return this;
            }

            public RequestBuilder2 setUseCaches2(boolean useCaches) {
                this.useCaches = useCaches;
                return this;
            }

            public RequestBuilder2 setUrl(String url) {
                this.url = url;
                return this;
            }

            public RequestBuilder2 setMethod(String method) {
                this.method = method;
                return this;
            }

            public RequestAdapter build() {
                // Nothing is copied here: the adapter reads this builder's fields directly, so
                // changing the builder after build also changes the built request.
                return new RequestAdapter(this);
            }

            public RequestBuilder2 setConnectTimeout(long connectTimeout) {
                this.connectTimeout = connectTimeout;
                return this;
            }

            public RequestBuilder2 setReadTimeout(long readTimeout) {
                this.readTimeout = readTimeout;
                return this;
            }

            public RequestBuilder2 setBody(byte[] body) {
                this.body = body;
                return this;
            }

            public RequestBuilder2 setHeader2(String key, String val) {
                this.headers.put(key, val);
                return this;
            }

            /**
             * Copies the given entries into the existing map, replacing values for repeated names;
             * null is ignored, so the header map stays non-null and starts empty.
             */
            public RequestBuilder2 addHeaders(HashMap<String, String> headers) {
                if (headers != null) {
                    this.headers.putAll(headers);

                }
                return this;
            }

            public RequestBuilder2 setRequestData(Map<String, Object> requestData) {
                this.requestData = requestData;
                return this;
            }
        }
    }

}
