// Stand-in for the SDK's HTTP response under the name most of its callers use: the first commit's HttpResponse.
package com.ixtavio.cmn.func.http;

import java.io.InputStream;
import java.util.Map;

public class Response2 extends HttpResponse {

    public Response2(Builder builder) {
        super(builder);
    }

    /** The response that a client handed back as an HttpResponse, under this name again. */
    public static Response2 of(HttpResponse response) {
        if (response == null || response instanceof Response2) {
            return (Response2) response;
        }
        return new Builder().setCode(response.code).setMessage(response.message).setStream(response.stream)
                .setContentLength(response.contentLength).setHeaders(response.headers).setMeta(response.meta).build();
    }

    public static class Builder extends HttpResponse.Builder {
        @Override
        public Builder setCode(int code) {
            super.setCode(code);
            return this;
        }

        @Override
        public Builder setMessage(String message) {
            super.setMessage(message);
            return this;
        }

        @Override
        public Builder setStream(InputStream stream) {
            super.setStream(stream);
            return this;
        }

        @Override
        public Builder setContentLength(long contentLength) {
            super.setContentLength(contentLength);
            return this;
        }

        @Override
        public Builder setHeaders(Map<String, String> headers) {
            super.setHeaders(headers);
            return this;
        }

        @Override
        public Builder setMeta(HttpHeaders meta) {
            super.setMeta(meta);
            return this;
        }

        @Override
        public Builder setRetryAfter(long retryAfter) {
            super.setRetryAfter(retryAfter);
            return this;
        }

        @Override
        public Response2 build() {
            return new Response2(this);
        }
    }
}
