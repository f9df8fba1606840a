package com.android.base.net;

/** The prefix of the digest pages' addresses: the configured server's. */
public final class NetParams {

    private NetParams() {
    }

    public static String digestPrefix() {
        return UrlConfig.secondPrefix();
    }
}
