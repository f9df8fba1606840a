// Stand-in for the template SDK's render listener; onSuccess/onFailure pass on to onLoaded/onLoadFailed,
// the names its users implement.
package com.ixtavio.mob.template.dynamic.sdk.listener;

import com.ixtavio.mob.template.dynamic.sdk.NodeActionBridge;

public abstract class DynamicLoadListener {
    public void onSuccess(NodeActionBridge bridge) {
        onLoaded(bridge);
    }

    public void onFailure(int code, String msg) {
        onLoadFailed(code, msg);
    }

    public void onLoaded(NodeActionBridge bridge) {
    }

    public void onLoadFailed(int code, String msg) {
    }
}
