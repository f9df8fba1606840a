/*
 * Holds the settings for one HTTP request, built through the nested Builder, whose setters return
 * the builder for chaining and whose build() copies all ten builder fields into a new Request2.
 * The url is fixed at build time with its hash computed once, while content type, method, headers
 * and body can still be replaced on the built request. Fields are package-private, so code in this
 * package reads them directly rather than through getters.
 */
package com.norvabex.sspsdk.network;

import app.strings.StringLookup;

import androidx.annotation.NonNull;

import com.norvabex.sspsdk.component.webview.WebViewUtils;

import java.util.Map;

public class Request2 {

    /**
     * Raw request bytes, converted from a String by the builder or set directly through setBody.
     */
    byte[] body;
    boolean debug = false;
    boolean followRedirects = false;
    String url;
    String method;
    Map<String, String> headers;
    Callback2 callback;
    /**
     * Accepted status codes as given to the builder; the array reference is stored, not copied.
     */
    int[] statusCodes;
    /**
     * Computed once in the constructor; a later change to url does not update it.
     */
    int urlHash = 0;
    String tag;
    /**
     * Not set by the builder, so every built request starts at 0.
     */
    int retryCount = 0;
    /**
     * This default is always replaced by the constructor with the builder's value, which is null
     * if type(null) was called.
     */
    String contentType = StringLookup.lookup("", "");

    public byte[] getBody() {
        return body;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public String getUrl() {
        return url;
    }

    private Request2(Builder builder) {
        this.url = builder.url;
        // builder.url is never null because it starts as an empty string and setUrl ignores null,
        // so hashCode cannot fail; an unset url hashes to 0.
        this.urlHash = builder.url.hashCode();
        this.method = builder.method;
        this.callback = builder.callback;
        this.body = builder.body;
        this.statusCodes = builder.statusCodes;
        this.contentType = builder.contentType;
        this.debug = builder.debug;
        this.followRedirects = builder.followRedirects;
        this.tag = builder.tag;
        // The map itself is kept, so changes a caller makes to it after build are seen by this
        // request.
        this.headers = builder.headers;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    /**
     * Unlike the builder's setBody, takes bytes directly with no String conversion.
     */
    public void setBody(@NonNull byte[] body) {
        this.body = body;
    }

    public static final class Builder {
        private boolean debug = false;
        private boolean followRedirects = false;
        private String tag;
        /**
         * Starts empty rather than null so build() can hash it even when no url was given.
         */
        private String url = "";
        private Callback2 callback;
        private byte[] body;
        private int[] statusCodes;
        private String method;
        private String contentType = StringLookup.lookup("", "");
        private Map<String, String> headers;

        public Request2 build() {
            return new Request2(this);
        }

        public Builder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setUrl(String url) {
            // A null argument keeps the previous value instead of clearing it.
            if (url != null) {
                this.url = url;
            }
            return this;
        }

        public Builder setCallback(Callback2 callback) {
            this.callback = callback;
            return this;
        }

        public Builder setBody(String body) {
            // Conversion is left to WebViewUtils.toBytes; body, setParams and this method all
            // write the same field, so the last call wins.
            this.body = WebViewUtils.toBytes(body);
            return this;
        }

        public Builder setStatusCodes(int[] statusCodes) {
            this.statusCodes = statusCodes;
            return this;
        }

        public Builder setFollowRedirects(boolean followRedirects) {
            this.followRedirects = followRedirects;
            return this;
        }

        // The names that the ad request, preload and report code use for the steps above.
        public Builder url(String url) {
            return setUrl(url);
        }

        public Builder body(String body) {
            return setBody(body);
        }

        public Builder setParams(String params) {
            return setBody(params);
        }

        /**
         * The only builder method that changes the content type; otherwise the looked-up default
         * is kept.
         */
        public Builder type(String contentType) {
            this.contentType = contentType;
            return this;
        }

        public Builder setCodes(int[] statusCodes) {
            return setStatusCodes(statusCodes);
        }

        public Builder setLabel(String method) {
            return setMethod(method);
        }

        public Builder setVersion(String tag) {
            return setTag(tag);
        }

        /**
         * Copied into Request2.debug at build time; no other builder method reads it.
         */
        public Builder setDebug(boolean debug) {
            this.debug = debug;
            return this;
        }
    }
}
