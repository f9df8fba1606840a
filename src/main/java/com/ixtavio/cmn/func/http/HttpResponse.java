/*
 * Holds the result of one HTTP exchange as public final fields filled through a fluent Builder,
 * and owns the response body stream until close is called. Callers set values on
 * HttpResponse.Builder, call build, read the status, headers and stream, then call close when
 * done. The retryAfter value set on the builder decides in close whether NetDispatcher or this
 * object releases the stream.
 */
package com.ixtavio.cmn.func.http;

import app.strings.StringLookup;

import com.ixtavio.cmn.log.Logger2;
import com.ixtavio.cmn.an.net.NetDispatcher;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

public class HttpResponse {

    public final int code;

    public final String message;

    public final InputStream stream;

    public final long contentLength;

    @Deprecated
    public final Map<String, String> headers;

    public final HttpHeaders meta;

    /**
     * Kept private and read only by close; the Builder default of -1 makes a response built
     * without setRetryAfter close its own stream.
     */
    private final long retryAfter;

    public HttpResponse(Builder builder) {
        code = builder.code;
        message = builder.message;
        stream = builder.stream;
        contentLength = builder.contentLength;
        headers = builder.headers;
        meta = builder.meta;
        retryAfter = builder.retryAfter;
    }

    public void close() {
        // a non-negative id is handed to the dispatcher, otherwise the stream is closed here
        if (retryAfter >= 0) {
            NetDispatcher.cancelRequest(retryAfter);
        } else if (null != stream) {
            try {
                stream.close();
            } catch (IOException e) {
                // A failed close is logged and swallowed, so close never throws an IOException to
                // its caller.
                Logger2.info(StringLookup.lookup("", ""), StringLookup.lookup("", ""), e);
            }
        }
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + code
                + StringLookup.lookup("", "") + message + ""
                + StringLookup.lookup("", "") + stream
                + StringLookup.lookup("", "") + contentLength
                + StringLookup.lookup("", "") + headers
                + StringLookup.lookup("", "") + meta + "";
    }

    public static class Builder {
        /**
         * code and contentLength start at -1, so a response built without setCode or
         * setContentLength reports -1 rather than 0.
         */
        private int code = -1;
        private String message;
        private InputStream stream;
        private long contentLength = -1;
        private Map<String, String> headers;
        private HttpHeaders meta;
        private long retryAfter = -1;


        public Builder setCode(int code) {
            this.code = code;
            return this;
        }

        public Builder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setMeta(HttpHeaders meta) {
            this.meta = meta;
            return this;
        }

        public Builder setStream(InputStream stream) {
            this.stream = stream;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        /**
         * The new response takes the builder's current values, with the headers map, meta and
         * stream shared by reference; the builder can be reused, and a later build reflects any
         * further setter calls.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }

        public Builder setRetryAfter(long retryAfter) {
            this.retryAfter = retryAfter;
            return this;
        }
    }
}
