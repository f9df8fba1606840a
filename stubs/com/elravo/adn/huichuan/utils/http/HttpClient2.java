// Stand-in for the Noah SDK's huichuan http entry (vendor SDK not served): sends through the SDK's net module client.
package com.elravo.adn.huichuan.utils.http;

import java.util.HashMap;
import java.util.Map;

public final class HttpClient2 {

    private static volatile HttpClient client = new NetHttpClient();

    private HttpClient2() {
    }

    public static void setClient(HttpClient c) {
        if (c != null) {
            client = c;
        }
    }

    public static void post(String url, int timeout, Map<String, String> headers, byte[] body, HttpCallback callback) {
        client.sendWithBody(url, timeout, headers == null ? new HashMap<String, String>() : headers, body, callback);
    }

    public static void send(String url, Map<String, String> headers, Map<String, Object> requestData, HttpCallback callback) {
        client.sendWithParams(url, headers == null ? new HashMap<String, String>() : headers, requestData, callback);
    }

    public static void request(String url, HttpCallback callback) {
        send(url, null, null, callback);
    }
}
