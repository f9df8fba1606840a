// Stand-in for the Noah SDK's http call (vendor SDK not served): runs the SDK's HttpConnection, following redirects.
package com.elravo.sdk.common.net.request;

import com.elravo.sdk.common.net.http.HttpConnection;
import com.elravo.sdk.util.ThreadUtils;

public final class NetCall {

    private final RequestConfig config;
    private final NetRequest request;

    NetCall(RequestConfig config, NetRequest request) {
        this.config = config;
        this.request = request;
    }

    /** Runs the request on this thread; a failure is thrown as a {@link NetErrorException} with its code. */
    public NetResponse execute() {
        if (request == null) {
            throw new NetErrorException(-4, "no request");
        }
        NetRequest current = request;
        NetResponse prior = null;
        for (int redirects = 0; ; redirects++) {
            HttpConnection connection = new HttpConnection(config, current, prior);
            boolean keepOpen = false;
            try {
                int code = connection.execute();
                if (code != 0) {
                    throw new NetErrorException(code, "connect failed: " + code);
                }
                code = connection.readResponse();
                if (code != 0) {
                    throw new NetErrorException(code, "read failed: " + code);
                }
                NetResponse response = connection.getResponse();
                NetRequest next = connection.getRedirectRequest();
                if (next == null || redirects >= HttpConnection.MAX_REDIRECTS) {
                    // the body may still stream from the connection
                    keepOpen = true;
                    return response;
                }
                prior = response;
                current = next;
            } finally {
                if (!keepOpen) {
                    connection.disconnect();
                }
                connection.releaseConnection();
            }
        }
    }

    /** Runs the request on a worker thread and reports to {@code listener} there. */
    public void enqueue(final NetRequestListener listener) {
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                NetResponse response;
                try {
                    response = execute();
                } catch (NetErrorException e) {
                    if (listener != null) {
                        listener.onFailure(request, e);
                    }
                    return;
                } catch (RuntimeException e) {
                    if (listener != null) {
                        listener.onFailure(request, new NetErrorException(-1, e));
                    }
                    return;
                }
                if (listener != null) {
                    listener.onResponse(response);
                }
            }
        });
    }
}
