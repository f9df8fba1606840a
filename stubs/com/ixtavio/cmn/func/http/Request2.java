// Stand-in for the SDK's HTTP request under the name most of its callers use: the first commit's NetRequest.
package com.ixtavio.cmn.func.http;

import java.util.Map;

public class Request2 extends NetRequest {

    public Request2(Builder builder) {
        super(builder);
    }

    /** The request under this name: itself, or a copy of a plain NetRequest. */
    public static Request2 of(NetRequest request) {
        if (request == null || request instanceof Request2) {
            return (Request2) request;
        }
        return new Builder().copyFrom(request).build();
    }

    public static class Builder extends NetRequest.Builder {
        @Override
        public Builder copyFrom(NetRequest request) {
            Builder builder = new Builder();
            if (null != request) {
                builder.setKey(request.key).setValue(request.value).setHeaders(request.headers).setBody(request.body)
                        .setCacheable(request.cacheable).setRetryable(request.retryable);
            }
            return builder;
        }

        @Override
        public Builder setKey(String key) {
            super.setKey(key);
            return this;
        }

        @Override
        public Builder setValue(String value) {
            super.setValue(value);
            return this;
        }

        @Override
        public Builder setHeaders(Map<String, String> headers) {
            super.setHeaders(headers);
            return this;
        }

        @Override
        public Builder setBody(byte[] body) {
            super.setBody(body);
            return this;
        }

        @Override
        public Builder setCacheable(boolean cacheable) {
            super.setCacheable(cacheable);
            return this;
        }

        @Override
        public Builder setRetryable(boolean retryable) {
            super.setRetryable(retryable);
            return this;
        }

        // the same setters under the names some callers use
        public Builder method(String method) {
            return setKey(method);
        }

        public Builder url(String url) {
            return setValue(url);
        }

        public Builder headers(Map<String, String> headers) {
            return setHeaders(headers);
        }

        public Builder body(byte[] body) {
            return setBody(body);
        }

        @Override
        public Request2 build() {
            super.build();
            return new Request2(this);
        }
    }
}
