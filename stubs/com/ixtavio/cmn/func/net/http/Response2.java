// Stand-in for the SDK class that DefaultRequestSender uses (called members only).
package com.ixtavio.cmn.func.net.http;

public class Response2 {
    public String headers;
    public int code;
    public <R> R close() { return null;
    }
    public boolean contentLength;
    public boolean stream;
}
