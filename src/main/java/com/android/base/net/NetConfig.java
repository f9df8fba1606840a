package com.android.base.net;

/** The download client's base address: the configured server's. */
public final class NetConfig {

    private NetConfig() {
    }

    public static String getBaseUrl() {
        String base = UrlConfig.firstPrefix();
        return base.isEmpty() ? "http://localhost/" : base;
    }
}
