// Stand-in for the vivo HTTP DNS lookup request: adds the caller's known ips, the HTTP-only mode and the retry.
package com.vivo.httpdns.http;

import com.vivo.httpdns.core.NetType;

public class DnsRequest extends HttpRequest {
    private boolean needIps;
    private boolean httpOnly;

    public DnsRequest(String host) {
        super(host, NetType.DEFAULT);
    }

    public void setNeedIps(boolean needIps) {
        this.needIps = needIps;
    }

    public boolean isNeedIps() {
        return needIps;
    }

    public void setIps(String[] ips) {
        this.excludedIps = ips == null ? new String[0] : ips;
    }

    public void setHttpOnly(boolean httpOnly) {
        this.httpOnly = httpOnly;
    }

    @Override
    public boolean needsExtraParam() {
        return httpOnly;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void consumeRetry() {
        retries--;
    }
}
