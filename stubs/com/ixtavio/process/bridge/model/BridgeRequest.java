// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.model;

public class BridgeRequest {
    public static class Builder {
    public static <R> R setContext(Object arg0) { return null;
    }

    }
}
