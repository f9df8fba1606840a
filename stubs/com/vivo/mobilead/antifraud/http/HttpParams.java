// Stand-in for the anti-fraud SDK's request target: the app, the server's address and its key.
package com.vivo.mobilead.antifraud.http;

public final class HttpParams {
    final String appId;
    final String url;
    final String key;

    private HttpParams(String appId, String url, String key) {
        this.appId = appId;
        this.url = url;
        this.key = key;
    }

    public static HttpParams create(String appId, String url, String key) {
        return new HttpParams(appId, url, key);
    }
}
