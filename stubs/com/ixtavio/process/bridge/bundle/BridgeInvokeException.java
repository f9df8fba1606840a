// Stand-in for the SDK class that BridgeInvoker uses (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeInvokeException {
    public BridgeInvokeException(String arg0, int arg1) {
    }
}
