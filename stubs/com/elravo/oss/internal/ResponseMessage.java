// Stand-in for the bundled OSS client's response (vendor SDK not served): status, headers and body of a call.
package com.elravo.oss.internal;

import com.elravo.sdk.common.net.request.NetResponse;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class ResponseMessage {
    private RequestMessage requestMessage;
    private NetResponse response;
    private Map<String, String> headers = new HashMap<>();
    private int statusCode;
    private long contentLength;
    private InputStream content;

    public RequestMessage getRequestMessage() {
        return requestMessage;
    }

    public void setRequestMessage(RequestMessage requestMessage) {
        this.requestMessage = requestMessage;
    }

    public NetResponse getResponse() {
        return response;
    }

    public void setResponse(NetResponse response) {
        this.response = response;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public long getContentLength() {
        return contentLength;
    }

    public void setContentLength(long contentLength) {
        this.contentLength = contentLength;
    }

    public InputStream getContent() {
        return content;
    }

    public void setContent(InputStream content) {
        this.content = content;
    }
}
