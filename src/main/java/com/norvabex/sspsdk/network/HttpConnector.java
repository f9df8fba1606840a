/*
 * Opens an HttpURLConnection for a URL, sets three default request headers plus the caller's,
 * connects, and follows 3xx responses itself rather than through the connection. For a redirect it
 * reads a header field, resolves a relative target against the current protocol and authority, and
 * reopens through open, which calls back into openWithRedirects. When the URL's protocol equals a
 * looked-up name, process-wide HttpsURLConnection defaults are installed first, so later secure
 * connections use TlsSocketFactory and strict host-name checking. Failures are logged, and the
 * result is null or the connection as far as it got.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;

import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.norvabex.sspsdk.device.DeviceInfo;
import com.norvabex.sspsdk.log.Logger2;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class HttpConnector {

    /**
     * Open Http Connection with redirects
     *
     * @param url     url
     * @param method  http method
     * @param timeout connect timeout in milliseconds, at least 300
     * @param headers custom headers
     * @return connection
     */
    public static HttpURLConnection openWithRedirects(String url, String method, int timeout, Map<String, String> headers) {
        // TextUtils.isEmpty is true for null as well, so both return null before any work.
        if (TextUtils.isEmpty(url))
            return null;

        HttpURLConnection connection = null;
        // Only the connect timeout is set, and values below 300 ms are raised: 100 becomes 300,
        // while 5000 stays 5000.
        timeout = Math.max(timeout, 300);
        URL urlObj;
        try {
            // A malformed URL is logged and null is returned, since connection has not been
            // assigned yet.
            urlObj = new URL(url);
        } catch (Throwable error) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), error);
            return connection;
        }
        try {
            if (StringLookup.lookup("", "").equals(urlObj.getProtocol())) {
                // These setters change the defaults for every HttpsURLConnection created
                // afterwards in the process, not just this one.
                HttpsURLConnection.setDefaultHostnameVerifier(SSLSocketFactory.STRICT_HOSTNAME_VERIFIER);
                HttpsURLConnection.setDefaultSSLSocketFactory(new TlsSocketFactory());
            }

            // Built before connecting so a relative redirect target can be prefixed with it;
            // getAuthority keeps any user info and port.
            String baseUrl = urlObj.getProtocol() + StringLookup.lookup("", "") + urlObj.getAuthority();
            connection = (HttpURLConnection) urlObj.openConnection();
            connection.setConnectTimeout(timeout);
            connection.setRequestMethod(method);
            connection.setRequestProperty(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            connection.setRequestProperty(StringLookup.lookup("", ""),
                    DeviceInfo.getInstance().getSystemAgent());
            connection.setRequestProperty(StringLookup.lookup("", ""),
                    StringLookup.lookup("", ""));
            // Kept off so a 3xx reaches the branch below, where the target is resolved here and
            // the caller's headers are sent again.
            connection.setInstanceFollowRedirects(false);

            // Applied after the three defaults, so a caller header with the same name replaces the
            // default value.
            if (headers != null && !headers.isEmpty()) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    connection.setRequestProperty(header.getKey(), header.getValue());
                }
            }

            connection.connect();

            int statusCode = connection.getResponseCode();
            // Any status outside 300 to 399, including 4xx, 5xx or -1, falls through and returns
            // this connected object.
            if (statusCode >= HttpURLConnection.HTTP_OK && statusCode < HttpURLConnection.HTTP_MULT_CHOICE) {
                // reach the destination
            } else if (statusCode >= HttpURLConnection.HTTP_MULT_CHOICE && statusCode < HttpURLConnection.HTTP_BAD_REQUEST) {
                String redirect = connection.getHeaderField(StringLookup.lookup("", ""));
                // relative locations are resolved against the current protocol and authority
                if (redirect.startsWith(StringLookup.lookup("", ""))) {
                    redirect = baseUrl + redirect;
                }
                // The follow-up goes through open, so it uses the 5000 ms timeout instead of this
                // call's, and each further 3xx is handled by the same recursion.
                return open(redirect, method, headers);
            }
        } catch (Throwable error) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), error);
        }
        // Null if the failure came before openConnection returned; otherwise the set-up
        // connection, whatever its status.
        return connection;
    }

    /**
     * open with the default timeout
     *
     * @return connection, or null if it could not be created
     */
    @Nullable
    public static HttpURLConnection open(String url, String method, Map<String, String> headers) {
        // Fixed 5000 ms connect timeout; redirects are followed exactly as in openWithRedirects.
        return openWithRedirects(url, method, 5000, headers);
    }
}
