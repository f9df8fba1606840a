// Stand-in for the SDK's HTTP statistics record that ErrorInfo's reporter receives.
package com.ixtavio.cmn.func.http.api;

public class HttpStatEntity {
    public final int code;
    public String uri;
    public String ip;
    public boolean isIpv6;
    public int rspCode;
    public long cost;
    public String errorMsg;

    public HttpStatEntity(int code) {
        this.code = code;
    }
}
