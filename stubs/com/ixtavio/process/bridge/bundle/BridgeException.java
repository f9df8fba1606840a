// Stand-in for the process bridge's call error (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeException extends Exception {
    public final int code;

    public BridgeException(String message, int code) {
        super(message);
        this.code = code;
    }

    public BridgeException(Exception cause, int code) {
        super(cause);
        this.code = code;
    }
}
