// Stand-in for the Noah SDK's ADN plugin downloader: the ADN plugins are not served, so there is nothing to fetch.
package com.elravo.sdk.service;

public final class PluginDownloader {
    private static final PluginDownloader INSTANCE = new PluginDownloader();

    private PluginDownloader() {
    }

    public static PluginDownloader getInstance() {
        return INSTANCE;
    }

    public void startDownload() {
    }
}
