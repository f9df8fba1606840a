// Stand-in for the Noah SDK's render-side bridge lookup: the SDK's own bridge.
package com.elravo.sdk.business.render;

import com.elravo.api.ISdkBridge;
import com.elravo.sdk.service.SdkBridgeImpl;

public final class RenderServiceLocator {
    private RenderServiceLocator() {
    }

    public static ISdkBridge getInstance() {
        return SdkBridgeImpl.getInstance();
    }

    public static ISdkBridge getBridge() {
        return getInstance();
    }
}
