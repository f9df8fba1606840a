// Stand-in for the process bridge's CallInterceptor (called members only).
package com.ixtavio.process.bridge.model;

public interface CallInterceptor {
    CallResult intercept(BridgeCall value);
}
