// Stand-in for the process bridge's error of the invoked method (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeInvokeException extends BridgeException {
    public BridgeInvokeException(String message, int code) {
        super(message, code);
    }
}
