/*
 * Holds a response for the network layer through a Builder. statusCode and contentLength default
 * to -1, so -1 means the value was never set. The body InputStream is stored as given and is not
 * read here.
 */
package com.ixtavio.cmn.an.net;

import strings.EventNames;

import java.io.InputStream;
import java.util.Map;

public final class HttpResponse {


    /**
     * http 状态码
     */
    public final int statusCode;
    /**
     * 错误信息
     */
    public final String message;
    /**
     * http 返回体
     */
    public final InputStream body;
    /**
     * 文件长度
     */
    public final long contentLength;
    /**
     * 响应头
     */
    public final Map<String, String> headers;

    public HttpResponse(Builder builder) {
        this.statusCode = builder.statusCode;
        this.message = builder.message;
        this.body = builder.body;
        this.contentLength = builder.contentLength;
        this.headers = builder.headers;
    }

    @Override
    public String toString() {
        // The body is printed through its stream object's toString, not its contents.
        return EventNames.lookup("", "") + statusCode
                + EventNames.lookup("", "") + message
                + EventNames.lookup("", "") + body
                + EventNames.lookup("", "") + contentLength
                + EventNames.lookup("", "") + headers
                + "";
    }

    /**
     * Only statusCode and contentLength have defaults (-1). Every other field stays null unless
     * set.
     */
    public static class Builder {
        /**
         * http 状态码
         */
        private int statusCode = -1;
        /**
         * 错误信息
         */
        private String message;
        /**
         * http 返回体
         */
        private InputStream body;
        /**
         * 文件长度
         */
        private long contentLength = -1;
        /**
         * 响应头
         */
        private Map<String, String> headers;

        public Builder setStatusCode(int statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setContentLength(long contentLength) {
            this.contentLength = contentLength;
            return this;
        }

        public Builder setBody(InputStream body) {
            this.body = body;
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
         * Performs no validation, so a response can be built with every field left at its default.
         */
        public HttpResponse build() {
            return new HttpResponse(this);
        }

    }
}
