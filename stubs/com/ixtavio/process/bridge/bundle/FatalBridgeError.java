// Stand-in for the process bridge's error that no retry can mend (the fallback breaker trips at once).
package com.ixtavio.process.bridge.bundle;

public class FatalBridgeError extends BridgeException {
    public FatalBridgeError(String message, int code) {
        super(message, code);
    }
}
