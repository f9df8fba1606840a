/*
 * Holds a URL, method, headers and body for a monitor request and is created only through its
 * nested Builder. The Builder exposes only a headers setter, so method and body always keep their
 * defaults. The getters return the stored header map and body array themselves, so a caller that
 * modifies them changes the request.
 */
package com.ixtavio.cmn.biz.monitor.request;

import app.strings.StringLookup;

import java.util.HashMap;
import java.util.Map;

public class Request2 {
        private String url;
        private String method;
        private Map<String, String> headers;
        private byte[] body;
        private Request2(String url, String method, Map<String, String> headers, byte[] body) {
            this.url = url;
            this.method = method;
            this.headers = headers;
            this.body = body;
        }

        public String getUrl() {
            return url;
        }

        public String getMethod() {
            return method;
        }

        /**
         * Returns the stored map itself; DefaultRequestSender adds its device header straight into
         * it.
         */
        public Map<String, String> getHeaders() {
            return headers;
        }

        public byte[] getBody() {
            return body;
        }

        public static class Builder {
            private String url;
            private String method = StringLookup.get("", "");
            /**
             * Replaced wholesale by headers(), so passing null there leaves the request with null
             * headers, which DefaultRequestSender swaps for an empty map.
             */
            private Map<String, String> headers = new HashMap<>();
            private byte[] body = null;
            
            public Builder(String url) {
                this.url = url;
            }
            
            public Builder headers(Map<String, String> headers) {
                this.headers = headers;
                return this;
            }
            
            public Request2 build() {
                return new Request2(url, method, headers, body);
            }
        }
    }
