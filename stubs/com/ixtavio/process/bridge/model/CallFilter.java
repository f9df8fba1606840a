// Stand-in for the process bridge's CallFilter (called members only).
package com.ixtavio.process.bridge.model;

public interface CallFilter {
    CallResult filter(BridgeCall value);
}
