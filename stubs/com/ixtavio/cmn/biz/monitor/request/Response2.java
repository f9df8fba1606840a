// Stand-in for the SDK's monitor response: status code, headers and the body that was read.
package com.ixtavio.cmn.biz.monitor.request;

import java.util.Map;

public class Response2 {
    private final int code;
    private final Map<String, String> headers;
    private final byte[] body;

    private Response2(Builder builder) {
        code = builder.code;
        headers = builder.headers;
        body = builder.body;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public static class Builder {
        private final int code;
        private Map<String, String> headers;
        private byte[] body;

        public Builder(int code) {
            this.code = code;
        }

        public Builder headers(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder body(byte[] body) {
            this.body = body;
            return this;
        }

        public Response2 build() {
            return new Response2(this);
        }
    }
}
