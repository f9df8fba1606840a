// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.model;

public class RequestFilter {
    public <R> R filter(BridgeRequest arg0) { return null;
    }
}
