// Stand-in for the lock-screen engine's slider element: a frame element that follows the finger along x within its
// drag bounds and publishes its progress (0..1) as the variable <name>.progress.
package com.zk.adengine.lk_view;

import com.zk.adengine.lk_sdk.LockScreenEngine;

public class SliderView extends ContainerView {
    private float downX;

    public SliderView(LockScreenEngine engine) {
        super(engine);
    }

    @Override
    public void onPress(float x, float y) {
        downX = x - positionX;
    }

    @Override
    public void onMove(float x, float y) {
        float range = maxX - minX;
        float nx = boundsEnabled ? Math.max(minX, Math.min(maxX, x - downX)) : x - downX;
        setPosition(nx, positionY);
        if (name != null && range > 0) {
            engine.setVariable(name + ".progress", "" + (nx - minX) / range);
        }
    }
}
