// Stand-in for the Noah SDK's extend-module response (vendor SDK not served).
package com.elravo.adn.extend.net.request;

public class HttpResponse {

    private final String tag;
    private final int statusCode;
    private String content;

    public HttpResponse(String tag, int statusCode) {
        this.tag = tag;
        this.statusCode = statusCode;
    }

    public String getTag() {
        return tag;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setBody(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
