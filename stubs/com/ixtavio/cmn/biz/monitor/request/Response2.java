// Stand-in for the SDK class that DefaultRequestSender uses (called members only).
package com.ixtavio.cmn.biz.monitor.request;

public class Response2 {
    public static class Builder {
    public static <R> R headers(String arg0) { return null;
    }

    public Builder(int arg0) {
    }

    }
    public <R> R getCode() { return null;
    }
    public <R> R getBody() { return null;
    }
    public <R> R getHeaders() { return null;
    }
}
