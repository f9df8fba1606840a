// Stand-in for the process bridge's error raised in the remote process (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeRemoteException extends BridgeException {
    public BridgeRemoteException(String message, int code) {
        super(message, code);
    }
}
