// Stand-in for the Noah SDK's huichuan stats sender (vendor SDK not served): posts through the same client.
package com.elravo.adn.huichuan.utils.http;

public final class HttpSender {

    private HttpSender() {
    }

    public static void post(String url, int timeout, byte[] body, HttpCallback callback) {
        HttpClient2.post(url, timeout, null, body, callback);
    }
}
