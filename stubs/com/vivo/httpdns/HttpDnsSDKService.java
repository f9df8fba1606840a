// Stand-in for the vivo HTTP DNS service: resolves with the host's resolver.
package com.vivo.httpdns;

import java.net.InetAddress;

public final class HttpDnsSDKService {
    private HttpDnsSDKService() {
    }

    public static String[] getIpsByHostSync(String appId, String host) {
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            String[] ips = new String[addresses.length];
            for (int i = 0; i < addresses.length; i++) {
                ips[i] = addresses[i].getHostAddress();
            }
            return ips;
        } catch (Exception e) {
            return null;
        }
    }
}
