// Stand-in for the process bridge's call error (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeException extends BridgeError {
    public BridgeException(String message, int code) {
        super(message, code);
    }

    public BridgeException(Exception cause, int code) {
        super(cause, code);
    }
}
