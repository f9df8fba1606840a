/*
 * Describes one network request through a Builder. build accepts a request only when url and
 * userAgent are non-empty and method is 0 to 3. Both timeouts default to 30000 and method defaults
 * to 0. NetDispatcher.execute reads method to choose which handler runs the request. Headers, body
 * and the TLS objects are stored as given and may be null.
 */
package com.ixtavio.cmn.an.net;

import strings.EventNames;

import com.ixtavio.cmn.an.text.StringUtils;

import java.util.Arrays;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

/**
 * 请求参数封装
 */
public class HttpRequest {

    /**
     * 请求头
     */
    public final String userAgent;
    /**
     * 请求头
     */
    public final Map<String, String> headers;
    /**
     * 请求超时时间
     */
    public final int connectTimeout;
    /**
     * 读取超时时间
     */
    public final int readTimeout;
    /**
     * 需要post的数据
     */
    public final byte[] body;
    /**
     * socket工厂
     */
    public final SSLSocketFactory sslSocketFactory;
    /**
     * 主机名校验
     */
    public final HostnameVerifier hostnameVerifier;
    /**
     * 请求方式
     */
    public final int method;
    /**
     * 请求地址
     */
    public final String url;

    /**
     * Copies every field from the builder as it stands. The constructor is public, so a caller who
     * skips build also skips its validation.
     */
    public HttpRequest(Builder builder) {
        this.method = builder.method;
        this.url = builder.url;
        this.userAgent = builder.userAgent;
        this.headers = builder.headers;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.body = builder.body;
        this.sslSocketFactory = builder.sslSocketFactory;
        this.hostnameVerifier = builder.hostnameVerifier;
    }

    @Override
    public String toString() {
        // Joins each field after its own EventNames label. The body prints as a list of byte
        // values through Arrays.toString, or as "null" when absent.
        return EventNames.lookup("", "") + method
                + EventNames.lookup("", "") + url
                + EventNames.lookup("", "") + userAgent
                + EventNames.lookup("", "") + headers
                + EventNames.lookup("", "") + connectTimeout
                + EventNames.lookup("", "") + readTimeout
                + EventNames.lookup("", "") + Arrays.toString(body)
                + EventNames.lookup("", "") + sslSocketFactory
                + EventNames.lookup("", "") + hostnameVerifier
                + "";
    }

    /**
     * Starts with connectTimeout and readTimeout at 30000 each and method at 0. Fields keep these
     * values unless a setter changes them.
     */
    public static class Builder {
        /**
         * 请求头
         */
        private String userAgent;
        /**
         * 请求头
         */
        private Map<String, String> headers;
        /**
         * 请求超时时间
         */
        private int connectTimeout = 30000;
        /**
         * 读取超时时间
         */
        private int readTimeout = 30000;
        /**
         * 需要post的数据
         */
        private byte[] body;
        /**
         * socket工厂
         */
        private SSLSocketFactory sslSocketFactory;
        /**
         * 主机名校验
         */
        private HostnameVerifier hostnameVerifier;
        /**
         * 请求方式
         */
        private int method = 0;
        /**
         * 请求地址
         */
        private String url;

        public Builder setConnectTimeout(int connectTimeout) {
            this.connectTimeout = connectTimeout;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setHostnameVerifier(HostnameVerifier hostnameVerifier) {
            this.hostnameVerifier = hostnameVerifier;
            return this;
        }

        public Builder setSslSocketFactory(SSLSocketFactory sslSocketFactory) {
            this.sslSocketFactory = sslSocketFactory;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public Builder setReadTimeout(int readTimeout) {
            this.readTimeout = readTimeout;
            return this;
        }

        public Builder setUserAgent(String userAgent) {
            this.userAgent = userAgent;
            return this;
        }

        private boolean isValidMethod(int method) {
            // Accepts exactly the four values that NetDispatcher's switch handles by name.
            return method == 0 || 1 == method || 2 == method || 3 == method;
        }

        private void applyDefaults() {
        }

        public HttpRequest build() throws Exception {
            // A null or empty url or userAgent throws NullPointerException. A method outside 0 to
            // 3 throws a plain Exception. Both are checked before the request is created.
            if (StringUtils.isEmpty(url) || StringUtils.isEmpty(userAgent)) {
                throw new NullPointerException(EventNames.lookup("", ""));
            }
            if (!isValidMethod(method)) {
                throw new Exception(EventNames.lookup("", ""));
            }
            applyDefaults();
            return new HttpRequest(this);
        }
    }
}
