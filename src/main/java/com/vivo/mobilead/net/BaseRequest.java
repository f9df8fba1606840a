/*
 * Abstract base for HTTP requests that holds the URL, the integer method code and an optional
 * NetRequest listener. Subclasses supply the parsing of HttpResponse into T and the headers. The
 * started and done flags are volatile so that writes from one thread are seen by others reading
 * isStarted() and isDone().
 */
package com.vivo.mobilead.net;

import strings.StringLookup;

import java.util.Map;

public abstract class BaseRequest<T> extends BaseHttpRequest {

    private volatile boolean started = false;
    private volatile boolean done = false;

    private final String requestUrl;
    private final int requestType;

    protected NetRequest listener;

    public BaseRequest(int requestType, String requestUrl, NetRequest listener) {

        this.requestType = requestType;
        this.requestUrl = requestUrl;
        this.listener = listener;
    }

    /**
     * The parsed result is only forwarded when a listener was supplied; with a null listener it is
     * dropped silently.
     */
    public void deliver(T response) {
        if (listener != null) {
            listener.onResult(response);
        }
    }

    protected void setDone(boolean done) {
        this.done = done;
    }

    public String getUrl() {
        return requestUrl;
    }
    protected boolean isStarted() {
        return started;
    }
    protected boolean isDone() {
        return done;
    }
    public abstract T parseResponse(HttpResponse response) throws RequestException;

    public int getMethod() {
        return requestType;
    }

    public String getContentType() {
        return StringLookup.get("", "");
    }

    public abstract Map<String, String> getHeaders();

    protected void setStarted(boolean started) {
        this.started = started;
    }
}
