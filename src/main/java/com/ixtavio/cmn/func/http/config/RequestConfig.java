/*
 * Bundles the per-request settings objects and a strict flag into one immutable value.
 * RequestConfig.Builder starts with strict set to true and, in build, creates default
 * CloudSettings, HostConfig, ProxyConfig and CacheConfig instances for any left null, so those
 * four fields are never null on a built config. errorInfo gets no default and may stay null.
 */
package com.ixtavio.cmn.func.http.config;

import app.strings.StringLookup;

public class RequestConfig {

    public final CloudSettings retryConfig;

    public final HostConfig hostConfig;

    /**
     * The ProxyConfig is stored under the name urlConfig, and toString prints it after cacheConfig
     * rather than in declaration order.
     */
    public final ProxyConfig urlConfig;

    public final CacheConfig cacheConfig;

    public final ErrorInfo errorInfo;

    public final boolean strict;

    private RequestConfig(Builder builder) {
        retryConfig = builder.retryConfig;
        hostConfig = builder.hostConfig;
        urlConfig = builder.urlConfig;
        cacheConfig = builder.cacheConfig;
        errorInfo = builder.errorInfo;
        strict = builder.strict;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + retryConfig
                + StringLookup.lookup("", "") + hostConfig
                + StringLookup.lookup("", "") + cacheConfig
                + StringLookup.lookup("", "") + urlConfig
                + StringLookup.lookup("", "") + errorInfo
                + StringLookup.lookup("", "") + strict + "";
    }

    public static class Builder {
        private CloudSettings retryConfig;
        private HostConfig hostConfig;
        private ProxyConfig urlConfig;
        private CacheConfig cacheConfig;
        private ErrorInfo errorInfo;
        private boolean strict = true;

        public RequestConfig build() {
            if (null == retryConfig) {
                retryConfig = new CloudSettings.Builder().build();
            }
            if (null == hostConfig) {
                hostConfig = new HostConfig.Builder().build();
            }
            if (null == urlConfig) {
                // Each default is made through its own Builder, so the default ProxyConfig and
                // CacheConfig also get their build-time ids chosen by DebugFlags.
                urlConfig = new ProxyConfig.Builder().build();
            }
            if (null == cacheConfig) {
                cacheConfig = new CacheConfig.Builder().build();
            }
            return new RequestConfig(this);
        }
    }

}
