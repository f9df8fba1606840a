// Stand-in for the SDK class that HttpEngine uses (called members only).
package com.heytap.httpdns.env;

import com.heytap.common.iinterface.IAccountCallback;
import java.util.List;
public class HttpDnsConfig {
    public void setInnerWhiteList(List<String> arg0) {
    }
    public <R> R setSsoCallback(IAccountCallback arg0) { return null;
    }
    public HttpDnsConfig(boolean arg0, String arg1, String arg2, boolean arg3) {
    }
}
