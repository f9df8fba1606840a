// Stand-in for the vivo download manager's connection factory: opens the url, through the proxy when one is given.
package com.vivo.ic.dm.network;

import java.io.IOException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;

public class DeepLinkListener {
    private static final DeepLinkListener INSTANCE = new DeepLinkListener();

    public static DeepLinkListener getInstance() {
        return INSTANCE;
    }

    /** dnsType picks the resolver; the host has one, so every type opens the same way. */
    public URLConnection openConnection(URL url, Proxy proxy, int dnsType) throws IOException {
        return proxy == null ? url.openConnection() : url.openConnection(proxy);
    }
}
