// Stand-in for the heytap HttpDNS settings; the stand-in network library resolves names with the system's DNS.
package com.heytap.httpdns.env;

import com.heytap.common.iinterface.IAccountCallback;

import java.util.List;

public class HttpDnsConfig {
    public final boolean enabled;
    public final String appId;
    public final String appSecret;
    public final boolean secure;
    private List<String> innerWhiteList;
    private IAccountCallback ssoCallback;

    public HttpDnsConfig(boolean enabled, String appId, String appSecret, boolean secure) {
        this.enabled = enabled;
        this.appId = appId;
        this.appSecret = appSecret;
        this.secure = secure;
    }

    public void setInnerWhiteList(List<String> hosts) {
        innerWhiteList = hosts;
    }

    public void setSsoCallback(IAccountCallback callback) {
        ssoCallback = callback;
    }
}
