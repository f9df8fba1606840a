// Stand-in for the heytap network library's per-request statistics (called members only).
package com.heytap.nearx.okhttp.extension.api;

public class HttpStatEntity {
    public String uri;
    public String ip;
    public boolean isIpv6;
    public int rspCode;
    public long cost;
    public String errorMsg;
}
