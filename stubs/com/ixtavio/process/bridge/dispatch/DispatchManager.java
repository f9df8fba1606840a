// Stand-in for the SDK class that ProviderBridgeClient uses (called members only).
package com.ixtavio.process.bridge.dispatch;

import android.os.Bundle;
public class DispatchManager {
    public static Bundle getInstance() { return null;
    }
}
