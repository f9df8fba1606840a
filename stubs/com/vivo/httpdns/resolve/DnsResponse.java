// Stand-in for the vivo HTTP DNS server answer: its HTTP status and the host the server named.
package com.vivo.httpdns.resolve;

public class DnsResponse {
    private final int code;
    private String host;

    public DnsResponse(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }
}
