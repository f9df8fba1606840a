// Stand-in for the vivo HTTP DNS settings request: asks the settings servers in turn.
package com.vivo.httpdns.http;

import com.vivo.httpdns.core.NetType;

import java.util.List;

public class HttpConnection extends HttpRequest {
    public HttpConnection(List<String> servers) {
        super("", NetType.DEFAULT);
        setServers(servers);
    }

    @Override
    public int getRequestType() {
        return 1;
    }
}
