/*
 * Opens and configures an HttpURLConnection from an HttpRequest as soon as a subclass is
 * constructed, leaving it in the protected connection field for the subclass to run. The setup
 * order is as follows. First a process-wide system property may be set on old platform versions.
 * Next the URL is opened, through the system HTTP proxy only when on a mobile network with a proxy
 * host set. Then SSL settings are applied, followed by timeouts and the method, and finally the
 * request headers. Any failure is logged rather than thrown, so subclasses must handle a null
 * connection.
 */
package com.ixtavio.cmn.an.g.http.base;

import app.strings.StringLookup;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import com.ixtavio.cmn.an.text.StringUtils2;
import com.ixtavio.cmn.an.net.HttpRequest;
import com.ixtavio.cmn.an.h.network.NetworkUtil;
import com.ixtavio.cmn.log.Logger2;

import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ProtocolException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/**
 * 基于HttpURLConnection的网络连接基类
 */
public abstract class HttpConnectorBase {
    private final String TAG = StringLookup.lookup("", "");


    /**
     * 网络请求参数
     */
    protected HttpRequest params;

    /**
     * 请求上下文
     */
    protected Context context;

    /**
     * Null when params.url is empty or when opening the URL throws, and HttpConnector.execute()
     * then returns null.
     */
    protected HttpURLConnection connection;


    /**
     * 构造方法,创建并配置连接
     *
     * @param context 上下文
     * @param params  网络请求参数
     */
    public HttpConnectorBase(Context context, HttpRequest params) {
        this.context = context;
        this.params = params;
        // openConnection reads both params and context, so these two fields have to be assigned
        // before this call.
        connection = openConnection();
    }


    private HttpURLConnection openConnection() {
        applyKeepAliveWorkaround();

        HttpURLConnection httpURLConnection = null;
        if (!StringUtils2.isEmpty(params.url)) {
            try {
                URL url = new URL(params.url);

                // 移动网络下若设置了系统代理则走代理
                if (NetworkUtil.isMobileNetwork(context)) {
                    // An empty default host means a direct connection. On Wi-Fi or other
                    // non-mobile networks, the system proxy is ignored even when it is set.
                    boolean hasProxy = !StringUtils2.isEmpty(Proxy.getDefaultHost());
                    if (hasProxy) {
                        java.net.Proxy proxy = createProxy();
                        httpURLConnection = (HttpURLConnection) url.openConnection(proxy);
                    } else {
                        httpURLConnection = (HttpURLConnection) url.openConnection();
                    }
                } else {
                    httpURLConnection = (HttpURLConnection) url.openConnection();
                }

                // SSL setup, then the method and timeouts, then the headers: all three must happen
                // before connect(), which runs later in execute(). If configure or applyHeaders
                // throws, the steps after it are skipped, but the connection already opened is
                // still returned.
                applySslConfig(httpURLConnection);
                configure(httpURLConnection);
                applyHeaders(httpURLConnection);
            } catch (Exception e) {
                Logger2.info(TAG, "", e);
            }
        }

        return httpURLConnection;
    }


    private void configure(HttpURLConnection httpURLConnection) throws ProtocolException {
        if (httpURLConnection != null) {
            // 连接超时时间
            httpURLConnection.setConnectTimeout(params.connectTimeout);
            // 读取超时时间
            httpURLConnection.setReadTimeout(params.readTimeout);

            httpURLConnection.setDoInput(true);
            // params.method is an index into this array, for example 1 gives "POST" and 3 gives
            // "DELETE". Any value outside 0 to 3 throws ArrayIndexOutOfBoundsException, which
            // openConnection catches.
            String method = new String[]{"GET", "POST", "PUT", "DELETE"}[params.method];
            // Each looked-up name gets one extra setting: a match on the first enables caching,
            // and a match on the second enables output so that a body can be written.
            if (StringLookup.lookup("","").equals(method)) {
                httpURLConnection.setUseCaches(true);
            } else if (StringLookup.lookup("","").equals(method)) {
                httpURLConnection.setDoOutput(true);
            }

            httpURLConnection.setRequestMethod(method);
        }
    }

    private java.net.Proxy createProxy() {
        String host = Proxy.getDefaultHost();
        int port = Proxy.getDefaultPort();

        // A port outside 0 to 65535 makes this constructor throw IllegalArgumentException, which
        // is caught in openConnection.
        InetSocketAddress address = new InetSocketAddress(host, port);
        java.net.Proxy proxy = new java.net.Proxy(java.net.Proxy.Type.HTTP, address);

        return proxy;
    }


    private void applyHeaders(HttpURLConnection httpURLConnection) {
        if (httpURLConnection != null) {
            final Map<String, String> headersMap = params.headers;
            if ((headersMap != null) && (headersMap.size() > 0)) {
                for (Map.Entry<String, String> entry : headersMap.entrySet()) {
                    if (entry != null) {
                        // Null map entries are skipped. A key that is already set on the
                        // connection is replaced rather than added to.
                        httpURLConnection
                                .setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
    }

    /**
     * The key and value are looked up, and the property is set for the whole process each time a
     * connection is opened on platform versions below 8.
     */
    private void applyKeepAliveWorkaround() {
        if (Build.VERSION.SDK_INT < 8) {
            System.setProperty(StringLookup.lookup("",""),
                    StringLookup.lookup("",""));
        }
    }


    private void applySslConfig(HttpURLConnection httpURLConnection) {
        if (httpURLConnection instanceof HttpsURLConnection) {
            try {
                // A factory supplied in params wins. Otherwise each connection gets a new one from
                // createSocketFactory, and if that returns null the connection's default factory
                // stays in place.
                if (params.sslSocketFactory != null) {
                    ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(params.sslSocketFactory);
                } else {
                    long startSslFactoryConfig = System.currentTimeMillis();
                    SSLSocketFactory sslSocketFactory = createSocketFactory();
                    if (sslSocketFactory != null) {
                        ((HttpsURLConnection) httpURLConnection).setSSLSocketFactory(sslSocketFactory);
                    }
                }

                // Without a verifier in params, the connection keeps its default hostname check.
                if (params.hostnameVerifier != null) {
                    ((HttpsURLConnection) httpURLConnection).setHostnameVerifier(params.hostnameVerifier);
                }

            } catch (Exception e) {
                Logger2.info(TAG, StringLookup.lookup("",""), e);
            }
        }
    }

    /**
     * Returns null when the looked-up protocol is unavailable or initialisation fails, because the
     * exception is swallowed.
     */
    private static SSLSocketFactory createSocketFactory() {
        SSLSocketFactory ssfFactory = null;
        try {

            SSLContext sslContext = SSLContext.getInstance(StringLookup.lookup("",""));
            // Passing nulls makes the context use the platform's default key managers, trust
            // managers and random source.
            sslContext.init(null, null, null);
            ssfFactory = sslContext.getSocketFactory();
        } catch (GeneralSecurityException e) {
        }

        return ssfFactory;
    }
}
