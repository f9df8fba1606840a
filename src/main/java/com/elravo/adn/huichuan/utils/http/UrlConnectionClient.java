/*
 * Sends HTTP requests over HttpURLConnection and follows redirects itself. Both send methods go to
 * doRequest, which calls connectFollowingRedirects recursively until a 2xx answer, then buffers
 * the body and dispatches success; any exception becomes dispatchFailure. Each attempt opens a
 * fresh connection and applies headers plus a default channel-code header, timeouts and an
 * optional body. On a 3xx it disconnects before following the next location. The final connection
 * and its stream are closed in doRequest's finally block.
 */
package com.elravo.adn.huichuan.utils.http;

import app.strings.StringLookup;

import android.text.TextUtils;

import com.elravo.adn.base.utils.CommonUtil;
import com.elravo.adn.huichuan.api.SdkConfig2;
import com.elravo.adn.huichuan.utils.LimitedInputStream;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 基于HttpURLConnection的请求实现，手动处理重定向
 */
public class UrlConnectionClient extends HttpClient {
    /**
     * Counts redirects, not connections: the first attempt is number 0, so at most four redirects
     * are followed, and a fifth throws.
     */
    private static final int MAX_REDIRECTS = 5;
    private static final String METHOD_WITH_BODY = StringLookup.lookup("", "");
    private static final String METHOD_WITHOUT_BODY = StringLookup.lookup("", "");
    private ConnectionFactory connectionFactory;

    public UrlConnectionClient() {
        this.connectionFactory = new DefaultConnectionFactory();
    }

    @Override
    public void sendWithBody(String url, int timeout, Map<String, String> headers, byte[] body, HttpCallback callback) {
        doRequest(METHOD_WITH_BODY, url, timeout, headers, body, callback);
    }

    @Override
    public void sendWithParams(String url, Map<String, String> headers, Map<String, Object> requestData, HttpCallback callback) {
        // Each entry goes to CommonUtil.addOrReplaceParam with its value turned into text by
        // String.valueOf, so a null value becomes the text null; null requestData leaves the URL
        // unchanged.
        if (requestData != null) {
            for (Map.Entry<String, Object> entry : requestData.entrySet()) {
                url = CommonUtil.addOrReplaceParam(url, entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        doRequest(METHOD_WITHOUT_BODY, url, 25000, headers, null, callback);
    }

    private void doRequest(String method, String urlString, int timeout, Map<String, String> headers, byte[] body, HttpCallback callback) {
        InputStream inputStream = null;
        HttpURLConnection connection = null;
        try {
            ConnectionResult result = connectFollowingRedirects(new URL(urlString), timeout, method, 0, null, headers, body);
            if (result == null) {
                return;
            }
            inputStream = result.stream;
            connection = result.connection;
            // A null result from readBytes is reported as a failure with a null exception.
            byte[] responseData = CommonUtil.readBytes(inputStream);
            if (responseData != null) {
                HttpClient.dispatchSuccess(callback, connection.getResponseCode(), responseData, responseData.length);
            } else {
                HttpClient.dispatchFailure(callback, null, StringLookup.lookup("", ""));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            HttpClient.dispatchFailure(callback, exception, StringLookup.lookup("", ""));
        } finally {
            // Runs on success and failure alike; disconnectQuietly ignores null, which covers
            // failures before any connection exists.
            CommonUtil.closeQuietly(inputStream);
            disconnectQuietly(connection);
        }
    }

    /**
     * Changes and returns the caller's map when one is given, otherwise a new map. The
     * channel-code header is added only when that name is absent, so a value the caller supplies
     * wins.
     */
    private Map<String, String> withDefaultHeaders(Map<String, String> headers) {
        if (headers == null) {
            headers = new HashMap<>();
        }
        if (!headers.containsKey(StringLookup.lookup("", ""))) {
            headers.put(StringLookup.lookup("", ""), SdkConfig2.getChannelCode());
        }
        return headers;
    }

    private ConnectionResult connectFollowingRedirects(URL url,
                                                       int timeout,
                                                       String method,
                                                       int numRedirects,
                                                       URL previousUrl, Map<String, String> headers, byte[] body) throws Exception {
        if (numRedirects >= MAX_REDIRECTS) {
            throw new Exception(StringLookup.lookup("", ""));
        }
        try {
            // Only a redirect straight back to the URL just left is caught here; longer loops such
            // as A to B to A end through the redirect count. If either URL cannot become a URI,
            // the check is skipped.
            if (previousUrl != null && url.toURI().equals(previousUrl.toURI())) {
                throw new Exception(StringLookup.lookup("", ""));
            }
        } catch (URISyntaxException e) {
        }
        final HttpURLConnection connection = connectionFactory.open(url);
        // The returned map is passed on to the recursive call, so on later hops the default header
        // is already present.
        headers = withDefaultHeaders(headers);
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            connection.addRequestProperty(entry.getKey(), entry.getValue());
        }

        connection.setRequestMethod(method);
        // A timeout of zero or less falls back to 25000 for both connect and read: 0 gives 25000,
        // while 3000 stays 3000.
        connection.setConnectTimeout(timeout > 0 ? timeout : 25000);
        connection.setReadTimeout(timeout > 0 ? timeout : 25000);
        connection.setUseCaches(false);
        connection.setDoInput(true);

        // On a redirect the same method and body are sent again to the new location.
        if (TextUtils.equals(method, METHOD_WITH_BODY)) {
            connection.setDoOutput(true);
            writeBody(connection, body);
        }

        try {
            connection.connect();
            final int responseCode = connection.getResponseCode();
            // Integer division groups status codes by class: 200 and 204 give 2, while 301 and 307
            // give 3. A 2xx connection stays open and is returned to doRequest, which disconnects
            // it.
            if (responseCode / 100 == 2) {
                final InputStream stream = readResponseStream(connection);
                return new ConnectionResult(connection, stream);
            } else if (responseCode / 100 == 3) {
                String redirectLocation = connection.getHeaderField(StringLookup.lookup("", ""));
                disconnectQuietly(connection);
                if (TextUtils.isEmpty(redirectLocation)) {
                    throw new Exception(StringLookup.lookup("", ""));
                }
                URL redirectLocationUrl = new URL(url, redirectLocation);
                return connectFollowingRedirects(redirectLocationUrl, timeout, method, numRedirects + 1, url, headers, body);
            } else if (responseCode == -1) {
                disconnectQuietly(connection);
                throw new Exception(String.valueOf(responseCode));
            } else {
                disconnectQuietly(connection);
                throw new Exception(connection.getResponseMessage());
            }
        } catch (Exception e) {
            // This also catches the exceptions thrown in the branches above, so the connection is
            // disconnected before the error reaches doRequest.
            disconnectQuietly(connection);
            throw e;
        }
    }

    private InputStream readResponseStream(final HttpURLConnection connection) throws IOException {
        final InputStream stream;
        // Without a Content-Encoding header, the stream is passed to
        // LimitedInputStream.wrapWithLimit with the reported content length, which
        // HttpURLConnection gives as -1 when unknown. An encoded response is returned unwrapped.
        if (TextUtils.isEmpty(connection.getContentEncoding())) {
            int contentLength = connection.getContentLength();
            stream = LimitedInputStream.wrapWithLimit(connection.getInputStream(), contentLength);
        } else {
            stream = connection.getInputStream();
        }
        return stream;
    }

    private void disconnectQuietly(HttpURLConnection connection) {
        if (connection != null) {
            try {
                connection.disconnect();
            } catch (Exception e) {
                if (SdkConfig2.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void writeBody(HttpURLConnection connection, byte[] body) {
        if (body == null) {
            return;
        }
        try {
            DataOutputStream dsOns = new DataOutputStream(connection.getOutputStream());
            dsOns.write(body);
            dsOns.flush();
            dsOns.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the open connection together with its response stream, so doRequest can read the
     * status and close both.
     */
    private static class ConnectionResult {
        HttpURLConnection connection;
        InputStream stream;

        private ConnectionResult(HttpURLConnection connection, InputStream stream) {
            this.connection = connection;
            this.stream = stream;
        }
    }

    /**
     * Opens the connection for each attempt. DefaultConnectionFactory casts URL.openConnection, so
     * only http and https URLs work with it.
     */
    interface ConnectionFactory {
        HttpURLConnection open(URL url) throws IOException;
    }

    private static class DefaultConnectionFactory implements ConnectionFactory {
        DefaultConnectionFactory() {
        }

        @Override
        public HttpURLConnection open(URL url) throws IOException {
            return (HttpURLConnection) url.openConnection();
        }
    }
}
