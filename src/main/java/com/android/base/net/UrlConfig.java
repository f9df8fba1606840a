package com.android.base.net;

/** The prefixes of the three groups of server paths: each starts at the configured server address. */
public final class UrlConfig {

    private UrlConfig() {
    }

    private static String base() {
        String a = ActionHandler.address();
        return a.isEmpty() || a.endsWith("/") ? a : a + "/";
    }

    public static String firstPrefix() {
        return base();
    }

    public static String secondPrefix() {
        return base();
    }

    public static String thirdPrefix() {
        return base();
    }
}
