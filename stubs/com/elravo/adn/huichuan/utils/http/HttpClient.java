// Stand-in for the Noah SDK's huichuan http client contract (vendor SDK not served): what its clients implement.
package com.elravo.adn.huichuan.utils.http;

import java.util.Map;

public abstract class HttpClient {

    public abstract void sendWithBody(String url, int timeout, Map<String, String> headers, byte[] body, HttpCallback callback);

    public abstract void sendWithParams(String url, Map<String, String> headers, Map<String, Object> requestData, HttpCallback callback);

    public static void dispatchSuccess(HttpCallback callback, int code, byte[] body, int length) {
        if (callback != null) {
            callback.onSuccess(code, body, length);
        }
    }

    public static void dispatchFailure(HttpCallback callback, Throwable error, String message) {
        if (callback != null) {
            callback.onFailure(error, message);
        }
    }
}
