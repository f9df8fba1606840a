// Stand-in for the process bridge's outgoing call (called members only).
package com.ixtavio.process.bridge.model;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;

public class BridgeCall {
    private Context context;
    private String packageName;
    private String methodName;
    private Bundle bundle;
    private IBridgeTargetIdentify identify;
    private int type;

    public Context getContext() {
        return context;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getMethodName() {
        return methodName;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public IBridgeTargetIdentify getIdentify() {
        return identify;
    }

    public int getType() {
        return type;
    }

    public static class Builder {
        private final BridgeCall call = new BridgeCall();

        public Builder setContext(Context context) {
            call.context = context;
            return this;
        }

        public Builder setPackageName(String packageName) {
            call.packageName = packageName;
            return this;
        }

        public Builder setMethodName(String methodName) {
            call.methodName = methodName;
            return this;
        }

        public Builder setBundle(Bundle bundle) {
            call.bundle = bundle;
            return this;
        }

        public Builder setIdentify(IBridgeTargetIdentify identify) {
            call.identify = identify;
            return this;
        }

        public Builder setType(int type) {
            call.type = type;
            return this;
        }

        public BridgeCall build() {
            return call;
        }
    }
}
