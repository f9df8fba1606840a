// Stand-in for the lock-screen engine's custom element: a frame element whose content the host supplies.
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.LockScreenEngine;

public class CustomElement extends ContainerView {
    public CustomElement(LockScreenEngine engine) {
        super(engine);
    }
}
