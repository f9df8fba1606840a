// Stand-in for the process bridge's incoming request as the request filters see it (called members only).
package com.ixtavio.process.bridge.model;

import android.content.Context;
import android.os.Bundle;

import java.util.Map;

public class BridgeRequest {
    public Context context;
    public String packageName;
    public String methodName;
    public Bundle bundle;
    public Map<String, Object> extras;

    public static class Builder {
        private final BridgeRequest request = new BridgeRequest();

        public Builder setContext(Context context) {
            request.context = context;
            return this;
        }

        public Builder setPackageName(String packageName) {
            request.packageName = packageName;
            return this;
        }

        public Builder setMethodName(String methodName) {
            request.methodName = methodName;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            request.bundle = bundle;
            return this;
        }

        public Builder setExtras(Map<String, Object> extras) {
            request.extras = extras;
            return this;
        }

        public BridgeRequest build() {
            return request;
        }
    }
}
