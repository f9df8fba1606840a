// Stand-in for the SDK class that BridgeInvoker uses (called members only).
package com.ixtavio.process.bridge.model;

public class CallInterceptor {
    public <R> R intercept(BridgeCall arg0) { return null;
    }
}
