/*
 * Immutable HTTPS connection settings: connect and read timeouts, an SSLSocketFactory, a
 * HostnameVerifier, an X509TrustManager and a nested RequestConfig. The constructor is private, so
 * SslConfig.Builder is the only way to create one. build fills in a default RequestConfig when
 * none is set, and that in turn fills its own nested defaults.
 */
package com.ixtavio.cmn.func.http.config;

import app.strings.StringLookup;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

/**
 * 定义http ssl对应的配置参数，包括证书，socket工厂，超时时间等
 */
public class SslConfig {
    public final int connectTimeout;
    public final int readTimeout;
    public final SSLSocketFactory socketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final X509TrustManager trustManager;
    public final RequestConfig requestConfig;

    private SslConfig(Builder builder) {
        connectTimeout = builder.connectTimeout;
        readTimeout = builder.readTimeout;
        socketFactory = builder.socketFactory;
        hostnameVerifier = builder.hostnameVerifier;
        trustManager = builder.trustManager;
        requestConfig = builder.requestConfig;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + connectTimeout
                + StringLookup.lookup("", "") + readTimeout
                + StringLookup.lookup("", "") + socketFactory
                + StringLookup.lookup("", "") + hostnameVerifier
                + StringLookup.lookup("", "") + trustManager
                + StringLookup.lookup("", "") + requestConfig + "";
    }

    public static class Builder {
        /**
         * Both timeouts default to 30000; they are plain ints whose unit is left to whatever
         * consumes this config.
         */
        private int connectTimeout = 30000;
        private int readTimeout = 30000;
        private SSLSocketFactory socketFactory;
        private HostnameVerifier hostnameVerifier;
        private X509TrustManager trustManager;
        private RequestConfig requestConfig;

        public Builder setSocketFactory(SSLSocketFactory socketFactory) {
            this.socketFactory = socketFactory;
            return this;
        }

        public SslConfig build() {
            if (null == requestConfig) {
                // Building the default here means requestConfig is non-null on every built
                // SslConfig, so its retry, host, proxy and cache settings can be read without null
                // checks.
                requestConfig = new RequestConfig.Builder().build();
            }
            return new SslConfig(this);
        }
    }
}
