/*
 * Supplies an HTTPS connection to the HttpRequest base class: the constructor opens it at once,
 * and openConnection2 hands back that same instance.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;
import com.norvabex.sspsdk.log.Logger2;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * HTTPS 请求
 */
class HttpsConnection extends HttpRequest {

    private HttpsURLConnection mConnection = null;

    HttpsConnection(String url) {
        try {
            this.url = new URL(url);
            mConnection = (HttpsURLConnection) this.url.openConnection();
        } catch (IOException exception) {
            // If the URL is malformed or opening fails, -5 is recorded and openConnection2 then
            // returns null.
            responseCode = -5;
            mConnection = null;
            Logger2.error(StringLookup.lookup("", ""), exception);
        }
    }

    @Override
    protected HttpURLConnection openConnection2() {
        return mConnection;
    }
}
