// Stand-in for the bundled OSS client's per-call setup (vendor SDK not served): the http client, request and callbacks.
package com.elravo.oss.network;

import com.elravo.oss.callback.OSSCompletedCallback;
import com.elravo.oss.callback.OSSRetryCallback;
import com.elravo.oss.model.OSSRequest;
import com.elravo.sdk.common.net.request.RequestConfig;

public class OssClientConfig {
    private final RequestConfig client;
    private final OSSRequest request;
    private OSSCompletedCallback completedCallback;
    private OSSRetryCallback retryCallback;

    public OssClientConfig(RequestConfig client, OSSRequest request) {
        this.client = client;
        this.request = request;
    }

    public RequestConfig getClient() {
        return client;
    }

    public OSSRequest getRequest() {
        return request;
    }

    public OSSCompletedCallback getCompletedCallback() {
        return completedCallback;
    }

    public void setCompletedCallback(OSSCompletedCallback completedCallback) {
        this.completedCallback = completedCallback;
    }

    public OSSRetryCallback getRetryCallback() {
        return retryCallback;
    }

    public void setRetryCallback(OSSRetryCallback retryCallback) {
        this.retryCallback = retryCallback;
    }
}
