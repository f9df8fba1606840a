// Stand-in for the SDK class that BridgeInvoker uses (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeException {
    public BridgeException(String arg0, int arg1) {
    }
    public BridgeException(Exception arg0, int arg1) {
    }
    public BridgeException(Object arg0, Object arg1) {
    }
}
