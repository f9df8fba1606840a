// Stand-in for the vivo HTTP DNS SDK's lookup result: host, ips, code and message.
package com.vivo.httpdns;

import com.vivo.httpdns.cache.DnsRecord;

public class DnsResult {
    private final String host;
    private final String[] ips;
    private int code;
    private String msg;

    public DnsResult(DnsRecord record) {
        this(record.getHost(), record.getIps());
    }

    public DnsResult(String host, String[] ips) {
        this.host = host;
        this.ips = ips == null ? new String[0] : ips;
    }

    public static DnsResult empty(String host) {
        return new DnsResult(host, new String[0]).setCode(-1);
    }

    public DnsResult setCode(int code) {
        this.code = code;
        return this;
    }

    public DnsResult setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
