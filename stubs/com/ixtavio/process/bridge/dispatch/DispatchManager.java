// Stand-in for the process bridge's server-side dispatcher: the bridge targets are the host program's, and this
// build registers none, so each call is answered "no target" (the bridge's 101001).
package com.ixtavio.process.bridge.dispatch;

import android.content.Context;
import android.os.Bundle;

import com.ixtavio.process.bridge.annotation.IBridgeTargetIdentify;
import com.ixtavio.process.bridge.bundle.BundleCodec;

public class DispatchManager {
    private static final DispatchManager INSTANCE = new DispatchManager();

    public static DispatchManager getInstance() {
        return INSTANCE;
    }

    public Bundle dispatch(Context context, String packageName, String methodName, IBridgeTargetIdentify identify,
            int type, Object[] args) {
        return BundleCodec.packResult(101001, "no target " + methodName);
    }
}
