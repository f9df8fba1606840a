/*
 * Describes one outgoing request as public final fields built by NetRequest.Builder. build checks
 * that key and value are non-empty and stamps each request with a process-wide sequence id.
 * copyFrom derives a new builder from an existing request, and building from it assigns a fresh
 * id.
 */
package com.ixtavio.cmn.func.http;

import app.strings.StringLookup;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public class NetRequest {
    public final String key;
    public final String value;
    public final Map<String, String> headers;
    public final byte[] body;
    public final long id;
    public final boolean cacheable;
    public final boolean retryable;

    public NetRequest(Builder builder) {
        key = builder.key;
        value = builder.value;
        headers = builder.headers;
        body = builder.body;
        id = builder.id;
        cacheable = builder.cacheable;
        retryable = builder.retryable;
    }

    @Override
    public String toString() {
        return StringLookup.lookup("", "") + key + ""
                + StringLookup.lookup("", "") + value + ""
                + StringLookup.lookup("", "") + headers
                + StringLookup.lookup("", "") + id
                + StringLookup.lookup("", "") + cacheable
                + StringLookup.lookup("", "") + retryable + "";
    }

    public static class Builder {
        /**
         * Static and atomic, so ids stay distinct across all builders and threads; it starts at 0
         * and rises by one per successful build, so the first three builds get 0, 1 and 2.
         */
        private static AtomicLong idCounter = new AtomicLong(0);

        private static long nextId() {
            return idCounter.getAndIncrement();
        }

        private String key;
        private String value;
        private Map<String, String> headers;
        private byte[] body;
        private long id;
        private boolean cacheable = false;
        private boolean retryable = false;

        /**
         * Returns a new Builder rather than this, so anything set earlier on the receiving builder
         * is ignored; the id is not carried over, headers and body are shared by reference, and a
         * null request yields an empty builder whose build throws.
         */
        public Builder copyFrom(NetRequest request) {
            Builder builder = new Builder();
            if (null != request) {
                builder.setKey(request.key);
                builder.setValue(request.value);
                builder.setHeaders(request.headers);
                builder.setBody(request.body);
                builder.setCacheable(request.cacheable);
                builder.setRetryable(request.retryable);
            }
            return builder;
        }

        public Builder setKey(String key) {
            this.key = key;
            return this;
        }

        public Builder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public Builder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public Builder setBody(byte[] body) {
            this.body = body;
            return this;
        }

        public NetRequest build() {
            // TextUtils.isEmpty treats null and an empty string alike, and the check runs before
            // nextId, so a rejected build consumes no id.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                throw new NullPointerException(StringLookup.lookup("", ""));
            }
            // The id is taken at build time, so calling build twice on one builder gives two
            // requests with different ids.
            id = nextId();
            if (null == headers) {
                // A null header map is replaced by an empty HashMap, so headers is non-null on
                // every built request.
                headers = new HashMap<>();
            }
            return new NetRequest(this);
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setRetryable(boolean retryable) {
            this.retryable = retryable;
            return this;
        }
    }
}
