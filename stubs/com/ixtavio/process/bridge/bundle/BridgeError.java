// Stand-in for the process bridge's error as the ad SDK's fallback handlers take it: the bridge's call errors
// (BridgeException and kin) with their code.
package com.ixtavio.process.bridge.bundle;

public class BridgeError extends Exception {
    public final int code;

    public BridgeError(String message, int code) {
        super(message);
        this.code = code;
    }

    public BridgeError(Exception cause, int code) {
        super(cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
