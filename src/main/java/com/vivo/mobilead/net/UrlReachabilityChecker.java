/*
 * Reports whether a URL answers with a 2xx or 3xx status, returning false when the network is down
 * or anything throws. When HTTP DNS is enabled and configured, the host is resolved through
 * HttpDnsSDKService and the URL is rewritten to the first IP. The connection then uses an SNI
 * socket factory and checks the certificate against the original host. If resolution gives no IP,
 * a normal connection is used and a failure report, built from the stored report fields, is sent
 * on a background pool.
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import com.vivo.httpdns.HttpDnsSDKService;
import com.vivo.httpdns.http.TlsSniSocketFactory;
import com.vivo.ic.SystemUtils;
import ads.sdkinit.AdSdkManager;
import com.vivo.mobilead.manager.ConfigManager;
import com.vivo.mobilead.util.AdReporter;
import com.vivo.mobilead.util.DeviceInfo;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.Logger2;
import com.vivo.mobilead.util.NetworkUtils;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.ThreadUtils;

import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class UrlReachabilityChecker extends BaseHttpRequest {

    private String reportAppId;
    private String reportPkg;
    private String reportTag;
    private String reportExtra;
    private boolean useHttpDns = false;

    public UrlReachabilityChecker(boolean useHttpDNS, String reportAppId, String reportPkg, String reportTag, String reportExtra){
        this.useHttpDns = useHttpDNS;
        this.reportAppId = reportAppId;
        this.reportPkg = reportPkg;
        this.reportTag = reportTag;
        this.reportExtra = reportExtra;
    }

    public boolean isUrlAvailable(String urlString) {
        // The offline check only runs when the SDK has a context; with a null context the request
        // is attempted anyway.
        if (AdSdkManager.getInstance().getContext() != null
                && NetworkUtils.isNetworkUnavailable(AdSdkManager.getInstance().getContext())) {
            return false;
        }

        HttpURLConnection connection = null;
        boolean result = false;
        try {
            URL url = new URL(urlString);
            String host = null;

            // HTTP DNS is used only when the constructor flag is set, the config mode is 1 and the
            // SystemUtils device check passes.
            if (useHttpDns && ConfigManager.getInstance().getHttpDnsMode() == 1 && SystemUtils.isVivoPhone()) {
                host = url.getHost();
                String[] hostIpDate = HttpDnsSDKService.getIpsByHostSync(StringLookup.get("", ""), host);
                if (hostIpDate != null && hostIpDate.length > 0) {
                    urlString = urlString.replaceFirst(host, hostIpDate[0]);
                    connection = openConnectionWithHost(new URL(urlString), true, host);
                    // the original host is kept in a header since the URL now holds the resolved IP
                    connection.setRequestProperty(StringLookup.get("", ""), host);
                } else {
                    connection = openConnection(url);
                    // The failure report runs on a small thread pool, so the reachability check
                    // does not wait for it.
                    ThreadUtils.executeOnSmallPool(new SafeRunnable() {
                        @Override
                        public void safelyRun() {
                            AdReporter.reportHttpDnsFailure(reportAppId, reportPkg, reportTag, reportExtra);
                        }
                    });
                }
            } else {
                connection = openConnection(url);
            }

            connection.setConnectTimeout(10000); // connection time out
            connection.setReadTimeout(10000); // server respose time out
            connection.setDoOutput(false); // not write
            connection.setUseCaches(false);
            connection.setRequestMethod(StringLookup.get("", ""));
            connection.setRequestProperty(StringLookup.get("", ""), DeviceInfo.getInstance().getUserAgent());

            // getResponseCode performs the connect and the request, so the timeouts and headers
            // set above apply to it. The range is inclusive: 200 and 399 count as reachable, and
            // 302 is true while 404 is false.
            int responseCode = connection.getResponseCode();
            Logger2.debug(StringLookup.get("", ""), StringLookup.get("", "") + responseCode);
            result = (responseCode >= 200) && (responseCode <= 399);
        } catch (EOFException e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        } catch (IOException e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        } catch (Exception e) {
            Logger2.error(StringLookup.get("", ""), StringLookup.get("", ""), e);
        } finally {
            try {
                IoUtils.closeQuietly(new Closeable[]{null});
                IoUtils.closeQuietly(new Closeable[]{null});
                // connection is null when opening failed, and errors during cleanup are logged
                // instead of thrown, so the finally block never replaces the result.
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                Logger2.error(StringLookup.get("", ""), StringLookup.get("", "") + e);
            }
        }
        return result;
    }

    /**
     * Plain path: no HTTP DNS, so HTTPS connections get the shared HttpUtils SSL setup.
     */
    private HttpURLConnection openConnection(URL url) throws IOException {
        return openConnectionWithHost(url, false, "");
    }

    /**
     * Connections that are not HTTPS come back unchanged. For HTTPS under HTTP DNS, the URL holds
     * an IP, so the SNI factory and a custom verifier are set to use the original host name.
     */
    private HttpURLConnection openConnectionWithHost(URL url, boolean useHttpDns, final String host) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        if (connection instanceof HttpsURLConnection) {
            if (useHttpDns) {
                final HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
                httpsConnection.setSSLSocketFactory(new TlsSniSocketFactory(httpsConnection));
                httpsConnection.setHostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // The hostname argument (the IP from the URL) is ignored, and the default
                        // verifier checks the session against the captured original host.
                        HostnameVerifier hv = HttpsURLConnection.getDefaultHostnameVerifier();
                        return hv.verify(host, session);
                    }
                });
            } else {
                HttpUtils.setupSslFactory((HttpsURLConnection) connection);
            }
        }
        return connection;
    }

}
