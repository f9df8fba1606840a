// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.model;

public class CallResult {
    public <R> R hasError() { return null;
    }
    public <R> R getCode() { return null;
    }
    public <R> R getMessage() { return null;
    }
}
