// Stand-in for the MobAd SDK's handler of the ads service bridge's errors (called members only).
package com.ixtavio.mobad.ads;

import com.ixtavio.process.bridge.bundle.BridgeError;

public interface IErrorHandler {
    void handleError(BridgeError error);
}
