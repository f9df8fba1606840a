// Stand-in for the Noah SDK's extend-module request (vendor SDK not served): what HttpClient sends.
package com.elravo.adn.extend.net.request;

public class HttpRequest {

    private final String url;
    private final int requestType;
    private String tag;
    private String jsonString;
    private byte[] data;
    private int retryCount;
    private int connectTimeout = -1;
    private int readTimeout = -1;
    private int retryInterval = -1;

    /** @param requestType 0 GET, 1 POST */
    public HttpRequest(String url, int requestType) {
        this.url = url;
        this.requestType = requestType;
    }

    public String getUrl() {
        return url;
    }

    public int getRequestType() {
        return requestType;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getJsonString() {
        return jsonString;
    }

    public void setJsonString(String jsonString) {
        this.jsonString = jsonString;
    }

    public byte[] getData() {
        return data;
    }

    public void setBody(byte[] data) {
        this.data = data;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    public int getRetryInterval() {
        return retryInterval;
    }
}
