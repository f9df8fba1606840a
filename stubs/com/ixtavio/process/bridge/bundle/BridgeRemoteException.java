// Stand-in for the SDK class that BridgeInvoker uses (called members only).
package com.ixtavio.process.bridge.bundle;

public class BridgeRemoteException {
    public BridgeRemoteException(String arg0, int arg1) {
    }
}
