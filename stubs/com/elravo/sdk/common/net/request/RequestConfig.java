// Stand-in for the Noah SDK's http client settings (vendor SDK not served): timeouts and redirects, and calls made with them.
package com.elravo.sdk.common.net.request;

public class RequestConfig {

    public static final int DEFAULT_TIMEOUT_MS = 15000;

    private int connectTimeout = DEFAULT_TIMEOUT_MS;
    private int readTimeout = DEFAULT_TIMEOUT_MS;
    private boolean followRedirects = true;

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public boolean getFollowRedirects() {
        return followRedirects;
    }

    public RequestConfig setConnectTimeout(int millis) {
        connectTimeout = millis;
        return this;
    }

    public RequestConfig setReadTimeout(int millis) {
        readTimeout = millis;
        return this;
    }

    public RequestConfig setFollowRedirects(boolean follow) {
        followRedirects = follow;
        return this;
    }

    /** A call of {@code request}; its own timeouts, where set, win over these. */
    public NetCall newCall(NetRequest request) {
        RequestConfig config = new RequestConfig();
        config.connectTimeout = request != null && request.getConnectTimeout() > 0 ? request.getConnectTimeout() : connectTimeout;
        config.readTimeout = request != null && request.getReadTimeout() > 0 ? request.getReadTimeout() : readTimeout;
        config.followRedirects = followRedirects;
        return new NetCall(config, request);
    }
}
