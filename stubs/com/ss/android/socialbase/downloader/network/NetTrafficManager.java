// Stand-in for the downloader's traffic meter: it measures no bandwidth, so the quality is unknown.
package com.ss.android.socialbase.downloader.network;

public final class NetTrafficManager {
    private static final NetTrafficManager INSTANCE = new NetTrafficManager();

    private NetTrafficManager() {
    }

    public static NetTrafficManager getInstance() {
        return INSTANCE;
    }

    public NetworkQuality getCurrentNetworkQuality() {
        return NetworkQuality.UNKNOWN;
    }
}
