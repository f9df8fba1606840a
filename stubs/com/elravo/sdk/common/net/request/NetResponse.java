// Stand-in for the Noah SDK's http response (vendor SDK not served): code, headers and body, under each name the SDK uses.
package com.elravo.sdk.common.net.request;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public final class NetResponse {

    private final NetRequest request;
    private final int code;
    private final String message;
    private final Map<String, List<String>> headers;
    private final ResponseBody2 body;
    private final NetResponse priorResponse;

    private NetResponse(NetResponseBuilder b) {
        request = b.request;
        code = b.code;
        message = b.message;
        headers = b.headers;
        body = b.body;
        priorResponse = b.priorResponse;
    }

    public static NetResponseBuilder newBuilder() {
        return new NetResponseBuilder();
    }

    public NetRequest getRequest() {
        return request;
    }

    public int code() {
        return code;
    }

    public int getCode() {
        return code;
    }

    public int getStatusCode() {
        return code;
    }

    public int getResponseCode() {
        return code;
    }

    public String message() {
        return message;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    public String header(String name) {
        List<String> values = name == null ? null : headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    public Map<String, List<String>> headers() {
        return headers;
    }

    public ResponseBody2 body() {
        return body;
    }

    public ResponseBody2 getBody() {
        return body;
    }

    public ResponseBody2 getResponseBody() {
        return body;
    }

    public InputStream getInputStream() throws IOException {
        return body == null ? null : body.byteStream();
    }

    public NetResponse priorResponse() {
        return priorResponse;
    }

    @Override
    public String toString() {
        return code + " " + message;
    }

    public static final class NetResponseBuilder {
        private NetRequest request;
        private int code;
        private String message;
        private Map<String, List<String>> headers = Collections.emptyMap();
        private ResponseBody2 body;
        private NetResponse priorResponse;

        public NetResponseBuilder request(NetRequest request) {
            this.request = request;
            return this;
        }

        public NetResponseBuilder code(int code) {
            this.code = code;
            return this;
        }

        public NetResponseBuilder message(String message) {
            this.message = message;
            return this;
        }

        public NetResponseBuilder headers(Map<String, List<String>> headers) {
            Map<String, List<String>> copy = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
            if (headers != null) {
                for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                    if (e.getKey() != null) {
                        copy.put(e.getKey(), e.getValue());
                    }
                }
            }
            this.headers = copy;
            return this;
        }

        public NetResponseBuilder body(ResponseBody2 body) {
            this.body = body;
            return this;
        }

        public NetResponseBuilder priorResponse(NetResponse priorResponse) {
            this.priorResponse = priorResponse;
            return this;
        }

        public NetResponse build() {
            return new NetResponse(this);
        }
    }
}
