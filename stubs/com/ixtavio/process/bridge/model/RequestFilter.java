// Stand-in for the process bridge's RequestFilter (called members only).
package com.ixtavio.process.bridge.model;

public interface RequestFilter {
    CallResult filter(BridgeRequest value);
}
