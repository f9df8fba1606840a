/*
 * Runs one HTTP request described by a BaseRequest and returns the object that request parses from
 * a 200 response. execute first checks that network requests are not blocked and that the
 * request's own check passes. It then encodes parameters into a query string for method 2 and
 * opens a connection, either directly or to an IP address from HTTP DNS. It sends the body, and on
 * status 200 hands the stream and headers to the request for parsing. Any other status or caught
 * exception ends in a RequestException with code 40216 once streams and the connection are closed,
 * and executeWithRetry repeats execute up to a given count.
 */
package com.vivo.mobilead.net;

import app.strings.StringLookup;

import android.net.Uri;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.BufferedOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class HttpRequestTask extends BaseHttpRequest {

    /**
     * Supplies the URL, method, parameters, charset and response parsing; this class only moves
     * bytes.
     */
    private BaseRequest request;
    private boolean useHttpDns;
    /**
     * These four report values are used only when an HTTP DNS lookup returns no address; the
     * single-argument constructor leaves them null.
     */
    private String reportPosId;
    private String reportAdId;
    private String reportToken;
    private String reportExtra;

    public HttpRequestTask(BaseRequest request) {
        this.useHttpDns = false;
        this.request = request;
    }

    public HttpRequestTask(BaseRequest request, boolean useHttpDns, String posId, String adId, String token, String extra) {
        this.useHttpDns = false;
        this.request = request;
        this.useHttpDns = useHttpDns;
        this.reportPosId = posId;
        this.reportAdId = adId;
        this.reportToken = token;
        this.reportExtra = extra;
    }

    /**
     * Returns the parsed response only for status 200; every other outcome throws
     * RequestException.
     */
    public Object execute() throws RequestException {
        // The blocking check is skipped when the SDK has no context yet.
        if (AdSdkManager.getInstance().getContext() != null) {
            if (NetworkUtils.isRequestBlocked(AdSdkManager.getInstance().getContext())) {
                throw new RequestException(40216, StringLookup.lookup("", ""));
            }
        }
        String targetUrl = this.request.getUrl();
        // The request's check runs only when the request asks for it, and failure uses code 402127
        // rather than 40216.
        if ((this.request.requiresCheck()) && !this.request.passesCheck()){
            throw  new RequestException(402127, StringLookup.lookup("", ""));
        }
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + targetUrl + StringLookup.lookup("", ""));
        int requestMethod = this.request.getMethod();
        Uri.Builder builder = new Uri.Builder();
        // Only method 2 builds a body; for other methods the builder stays empty and params is
        // never used.
        if (requestMethod == 2) {
            Map<String, String> requestBody = this.request.getParams();
            // A null parameter map is treated as empty.
            if (requestBody == null) {
                requestBody = new HashMap<String, String>();
            }
            for (Map.Entry<String, String> entry : requestBody.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        // Keys and values are percent-encoded and joined with '&', so entries a=1 and b="x y" give
        // a=1&b=x%20y.
        String params = builder.build().getEncodedQuery();
        Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + targetUrl);
        HttpURLConnection connection = null;
        OutputStream outputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        InputStream inputStream = null;
        try {
            Map<String, String> baseResponse = null;
            // The single-pass loop lets each connection branch break out to the shared timeout
            // setup below.
            do {
                URL url = new URL(targetUrl);
                // A direct connection is used unless all three hold: HTTP DNS was requested, the
                // config switch equals 1, and the device check passes.
                if (!this.useHttpDns || ConfigManager.getInstance().getHttpDnsSwitch() != 1 || !SystemUtils.isVivoPhone()) {
                    connection = this.openConnection4(targetUrl);
                    break;
                }
                // Resolve the host via HTTP DNS and connect to the IP directly, keeping the original host
                // for the Host header and the TLS hostname check.
                String host = url.getHost();
                // The lookup runs synchronously on the calling thread, and only the first returned
                // address is used.
                String[] ipArr = HttpDnsSDKService.getIpsByHostSync(StringLookup.lookup("", ""), host);
                if (ipArr != null && ipArr.length > 0) {
                    // The host text in the URL is replaced by the IP, and passing true makes
                    // openConnection3 handle TLS for the original host.
                    connection = this.openConnection3(targetUrl.replaceFirst(host, ipArr[0]), true, host);
                    connection.setRequestProperty(StringLookup.lookup("", ""), host);
                    break;
                }
                // With no address the request still goes out directly, and the failure is reported
                // on a background pool so it does not delay the request.
                connection = this.openConnection4(targetUrl);
                ThreadUtils.executeOnSmallPool(new SafeRunnable() {
                    @Override
                    public void safelyRun() {
                        AdReporter.reportHttpDnsFailure(reportPosId, reportAdId, reportToken, reportExtra);
                    }
                });
            } while (false);
            // Connect and read each time out after 10 seconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (requestMethod == 2) {
                connection.setDoOutput(true);
                // Fixed-length streaming declares the body size up front, so the bytes written
                // must match this count.
                connection.setFixedLengthStreamingMode(params.getBytes().length);
                connection.setRequestMethod(StringLookup.lookup("", ""));
                outputStream = connection.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
                bufferedOutputStream.write(params.getBytes(this.request.getCharset()));
                bufferedOutputStream.flush();
                // Each stream is nulled after closing so the finally block does not close it
                // again.
                bufferedOutputStream.close();
                bufferedOutputStream = null;
                outputStream.close();
                outputStream = null;
            } else if (requestMethod == 1) {
                connection.setRequestMethod(StringLookup.lookup("", ""));
            }
            // Headers are reduced to one value per name and read before the status is checked.
            baseResponse = HttpUtils.firstValues(connection.getHeaderFields());
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + connection.getResponseCode());
            Object response;
            // Only 200 counts as success; any other code falls through to the throw at the end.
            if (connection.getResponseCode() == 200) {
                inputStream = connection.getInputStream();
                try {
                    HttpResponse httpResponse = new HttpResponse(inputStream, baseResponse);
                    response = this.request.parseResponse(httpResponse);
                    // onResult is skipped when parsing yields null, but null is still returned.
                    if (response != null) {
                        this.request.onResult(response);
                    }
                } catch (RequestException requestException) {
                    RequestException requestTaskException = requestException;
                    throw requestTaskException;
                }
                return response;
            }
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + "");
        } catch (EOFException eofException) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), eofException);
        } catch (IOException ioException) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), ioException);
        } catch (Exception e) {
            Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (Exception th) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + th);
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                    Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", "") + e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
        throw new RequestException(40216, StringLookup.lookup("", ""));
    }

    /**
     * Returns the first successful result with no pause between attempts; with maxRetry 3,
     * failures at i = 0, 1 and 2 lead to one final 40216, and a maxRetry of 0 or less throws at
     * once.
     */
    public Object executeWithRetry(int maxRetry) throws RequestException {
        for (int i = 0; i < maxRetry; i++) {
            Logger2.debug(StringLookup.lookup("", ""), StringLookup.lookup("", "") + i);
            try {
                return this.execute();
            } catch (RequestException e) {
                Logger2.error(StringLookup.lookup("", ""), StringLookup.lookup("", ""));
            }
        }
        throw new RequestException(40216, StringLookup.lookup("", ""));
    }
    /**
     * Direct connections get the default HTTPS setup, with no host override.
     */
    private HttpURLConnection openConnection4(String urlStr) throws IOException {
        return this.openConnection3(urlStr, false, "");
    }

    /**
     * Only HTTPS connections are changed; a plain HTTP connection is returned as opened.
     */
    private HttpURLConnection openConnection3(String urlStr, boolean isHttpDns, final String host) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
        if (conn instanceof HttpsURLConnection) {
            if (isHttpDns) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) conn;
                // The URL now holds an IP, so a socket factory built around this connection
                // replaces the default one for the handshake.
                httpsConn.setSSLSocketFactory(new TlsSniSocketFactory(httpsConn));
                httpsConn.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The hostname argument, which is the IP, is ignored; the certificate is
                        // checked against the original host with the platform's default verifier.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(host, session);
                    }
                });
            } else {
                // HTTPS connections outside HTTP DNS get their SSL settings from HttpUtils.
                HttpUtils.setupSslFactory((HttpsURLConnection) conn);
            }
        }
        return conn;
    }
}
