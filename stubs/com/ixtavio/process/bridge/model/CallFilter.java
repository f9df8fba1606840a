// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.model;

public class CallFilter {
    public <R> R filter(BridgeCall arg0) { return null;
    }
}
