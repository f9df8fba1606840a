// Stand-in for the Qy ad SDK's record of one ad request, as the request code builds it and the reporter reads it.
package com.norvabex.sspsdk.report;

import com.norvabex.sspsdk.constant.AdConstants;

import java.util.HashMap;
import java.util.Map;

public class TrackingInfo {
    public final String message;
    public final AdConstants type;
    public final String code;
    public final Map<String, Object> extras;
    public final String url;
    public final String detail;

    private TrackingInfo(Builder b) {
        message = b.message;
        type = b.type;
        code = b.code;
        extras = b.extras != null ? b.extras : new HashMap<>();
        url = b.url;
        detail = b.detail;
    }

    public static class Builder {
        private String message;
        private AdConstants type;
        private String code;
        private Map<String, Object> extras;
        private String url;
        private String detail;

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setAdType(AdConstants type) {
            this.type = type;
            return this;
        }

        public Builder setCodeId(String code) {
            this.code = code;
            return this;
        }

        public Builder setParams(Map<String, Object> extras) {
            this.extras = extras;
            return this;
        }

        public Builder setSessionId(String url) {
            this.url = url;
            return this;
        }

        public Builder setTitle(String detail) {
            this.detail = detail;
            return this;
        }

        public TrackingInfo build() {
            return new TrackingInfo(this);
        }
    }
}
