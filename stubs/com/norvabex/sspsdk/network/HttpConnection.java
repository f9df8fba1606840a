// Stand-in for the Qy ad SDK's plain-HTTP request, the counterpart of its HttpsConnection.
package com.norvabex.sspsdk.network;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

class HttpConnection extends HttpRequest {
    private HttpURLConnection connection;

    HttpConnection(String address) {
        try {
            url = new URL(address);
            connection = (HttpURLConnection) url.openConnection();
        } catch (IOException | ClassCastException e) {
            responseCode = -5;
            connection = null;
        }
    }

    @Override
    protected HttpURLConnection openConnection2() {
        return connection;
    }
}
