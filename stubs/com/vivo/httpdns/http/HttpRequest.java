// Stand-in for the vivo HTTP DNS lookup request: the host asked for, the address family, whether an answer came.
package com.vivo.httpdns.http;

import com.vivo.httpdns.core.NetType;

public class HttpRequest {
    private final String host;
    private final NetType netType;
    private volatile boolean responded;

    public HttpRequest(String host, NetType netType) {
        this.host = host;
        this.netType = netType;
    }

    public String getHost() {
        return host;
    }

    public NetType getNetType() {
        return netType;
    }

    /** Called by a parser once the server's answer is in hand. */
    public void onResponse() {
        responded = true;
    }

    public boolean hasResponse() {
        return responded;
    }
}
